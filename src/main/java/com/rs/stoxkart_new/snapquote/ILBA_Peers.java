/*
 * Feeds a fixed-header table of peer stocks through BaseTableAdapter. Each GetSetPeers becomes a
 * Nexus row of nine strings: symbol, LTP, percent change and six fundamentals, the fundamentals
 * run through the equity formatter. These rows are held in the first of three NexusTypes groups.
 * The table asks for counts, sizes and view types, then getView builds a corner, header, Scrip,
 * body or group-row cell. Row -1 is the header row and column -1 is the Scrip column. Rows are
 * laid out group by group, each group being a header row followed by its Nexus rows, so the
 * row-walking helpers convert a table row into a group or a Nexus. datasetChange rebuilds every
 * row and updateRow swaps one.
 */
package com.rs.stoxkart_new.snapquote;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.adapter.BaseTableAdapter;
import com.rs.stoxkart_new.global.StatMethod;
import com.rs.stoxkart_new.global.StatVar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ILBA_Peers extends BaseTableAdapter implements View.OnClickListener {
    private Activity activity;
    private final float density;
    /**
     * headers[0] titles the Scrip column (column -1); the remaining entries title body columns 0
     * to 7, matching widths at the same index.
     */
    private final String[] headers = new String[]{"Scrip", "Price", "Price(%Chg)", "Market Cap", "Book Value", "P/E", "Div. Yield", "EPS", "Growth%"};
    /**
     * Widths in dp, indexed by column + 1, so index 0 belongs to the Scrip column.
     */
    private final int[] widths = new int[]{100, 100, 100, 150, 100, 100, 100, 100, 100};
    private List<GetSetPeers> peerList;
    public LinearLayout llMain;
    DecimalFormat df= StatVar.EQUITY_FORMATTER;

    /**
     * Only familys[0] is filled; the other two groups stay empty but still take one header row
     * each in the row count and the row walks.
     */
    private final NexusTypes[] familys = new NexusTypes[]{
            new NexusTypes("Mobiles"),
            new NexusTypes("Tablets"),
            new NexusTypes("Others")
    };


    public ILBA_Peers(Activity activity, List<GetSetPeers> peerList) {
        this.activity = activity;
        this.density = activity.getResources().getDisplayMetrics().density;
        this.peerList = peerList;

            // Appends to familys[0] in peerList order, so Nexus index i matches peerList index i,
            // which getFirstBody and getBody rely on when they read peerList.get(row - 1). LTP and
            // percent change are stored as given.
            for (int i = 0; i < this.peerList.size(); i++) {
                this.familys[0].list.add(new Nexus(peerList.get(i).getSymbolName(), peerList.get(i).getLtp(), peerList.get(i).getpChg(), df.format(peerList.get(i).getMktCap()),df.format(peerList.get(i).getLatestBV()),
                        df.format(peerList.get(i).getPE()), df.format(peerList.get(i).getDividendYield()), df.format(peerList.get(i).getEPSTTM()), df.format(peerList.get(i).getSalesGrowth())));
            }
    }

    /**
     * Replaces only the Nexus at position and throws if position is outside the current list.
     * peerList is left as is, so the Scrip cell and the previous-price colouring still read the
     * old GetSetPeers.
     */
    public void updateRow(int position, GetSetPeers mObj) {
        this.familys[0].list.set(position, new Nexus(mObj.getSymbolName(), mObj.getLtp(), mObj.getpChg(), df.format(mObj.getMktCap()),df.format(mObj.getLatestBV()),
                df.format(mObj.getPE()), df.format(mObj.getDividendYield()), df.format(mObj.getEPSTTM()), df.format(mObj.getSalesGrowth())));
        notifyDataSetChanged();
    }

    /**
     * peerList is replaced and familys[0] is rebuilt from it, keeping list order so that row
     * numbers line up with peerList indexes.
     */
    public void datasetChange(List<GetSetPeers> peerList) {
        // Copying into a new list means later changes to the caller's list do not reach the table
        // until the next call.
        this.peerList = new ArrayList<>(peerList.size());
        this.peerList.addAll(peerList);
        this.familys[0].list.clear();
        for (GetSetPeers mObj : this.peerList) {
            this.familys[0].list.add(new Nexus(mObj.getSymbolName(), mObj.getLtp(), mObj.getpChg(), df.format(mObj.getMktCap()),df.format(mObj.getLatestBV()),
                    df.format(mObj.getPE()), df.format(mObj.getDividendYield()), df.format(mObj.getEPSTTM()), df.format(mObj.getSalesGrowth())));
        }
        notifyDataSetChanged();
    }

    public List<GetSetPeers> getList() {
        return peerList;
    }

    @Override
    public int getRowCount() {
        // One header row per group plus the Nexus rows. With 4 peers this gives 4 + 3 = 7: row 0
        // is the zero-height header of familys[0], rows 1 to 4 are the peers, and rows 5 and 6 are
        // the headers of the two empty groups.
        return this.familys[0].size() + 3;
    }

    @Override
    public int getColumnCount() {
        // Eight body columns, because headers[0] belongs to the separate column -1.
        return this.headers.length - 1;
    }

    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        View view;
        switch (getItemViewType(row, column)) {
            case 0:
                view = getFirstHeader(row, column, convertView, parent);
                break;
            case 1:
                view = getHeader(row, column, convertView, parent);
                break;
            case 2:
                view = getFirstBody(row, column, convertView, parent);
                break;
            case 3:
                view = getBody(row, column, convertView, parent);
                break;
            case 4:
                view = getFamilyView(row, column, convertView, parent);
                break;
            default:
                throw new RuntimeException("wtf?");
        }
        return view;
    }

    private View getFirstHeader(int row, int column, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.item_table_header_first, parent, false);
        } else {
            view = convertView;
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(this.headers[0]);
        return view;
    }

    private View getHeader(int row, int column, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.item_table_header, parent, false);
        } else {
            view = convertView;
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(this.headers[column + 1]);
        return view;
    }

    private View getFirstBody(int row, int column, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.item_table_first_watchlist, parent, false);
        } else {
            view = convertView;
        }

        // Row 1 is the first peer, since row 0 is the header row of familys[0].
        GetSetPeers mObjP = peerList.get(row - 1);
        ((TextView) view.findViewById(R.id.tvSymP)).setText(mObjP.getSymbolName());

        return view;
    }

    private View getBody(int row, int column, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.item_table, parent, false);
        } else {
            view = convertView;
        }
        TextView tv = (TextView) view.findViewById(R.id.tvBody);
        // data[0] holds the symbol, so body columns are shifted by one
        String obj = getDevice(row).data[column + 1];


            if (obj != null && !obj.equals("") && !obj.equals("null")) {
                tv.setText(obj);
            } else {
                tv.setText("-");
            }
            // Column 0 is the LTP, coloured by comparing the stored previous LTP with the shown
            // one. If either value fails to parse (for example the text is null or "null"), the
            // exception is reported and the view keeps its earlier colour.
            if (column==0) {
                try {
                    GetSetPeers mObjP = peerList.get(row - 1);
                    double preValue = Double.parseDouble(mObjP.getPreLTP());
                    double currValue = Double.parseDouble(obj);
                    int color2 = compareData(preValue,currValue);
                    tv.setTextColor(ContextCompat.getColor(activity, getBgColor(color2)));
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }

            }
            // Column 1 is the percent change: text starting with "-" is red, and anything else,
            // including a missing value, is green. Every other column is black.
            if (column == 1) {
                if (obj != null && obj.startsWith("-")) {
                    tv.setTextColor(ContextCompat.getColor(activity, R.color.ask_red));
                } else {
                    tv.setTextColor(ContextCompat.getColor(activity, R.color.green_bid));
                }
            } else if (column != 0) {
                tv.setTextColor(ContextCompat.getColor(activity, R.color.black));
            }

            tv.setTag(row);
            tv.setOnClickListener(this);

        return view;
    }


    /**
     * Gives the StatVar code for a fall, a rise or an unchanged price. getBgColor then maps -1 to
     * red, 0 to black and any other value to green.
     */
    private int compareData(double preData, double lastData)
    {
        if (preData>lastData)
            return StatVar.RED;
        else if (preData<lastData)
            return StatVar.GREEN;
        else return StatVar.WHITE;
    }

    private View getFamilyView(int row, int column, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.item_table_family, parent, false);
        } else {
            view = convertView;
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(column == -1 ? getFamily(row).name : "");
        return view;
    }

    @Override
    public int getWidth(int column) {
        // Converts dp to pixels with the screen density. For example, column 2 (Market Cap) uses
        // widths[3] = 150 dp, which is 300 px at density 2.0.
        return Math.round(((float) this.widths[column + 1]) * this.density);
    }

    @Override
    public int getHeight(int row) {
        // The header row is 35 dp and peer rows are 55 dp; group rows get 0 so they take no space
        // on screen.
        int dp;
        if (row == -1) {
            dp = 35;
        } else if (isFamily(row)) {
            dp = 0;
        } else {
            dp = 55;
        }
        return Math.round(((float) dp) * this.density);
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int row, int column) {
        // The header row and corner are tested before isFamily, so row -1 never reaches the row
        // walk. These numbers must match the cases in getView and stay below getViewTypeCount.
        if (row == -1 && column == -1) {
            return 0;
        }
        if (row == -1) {
            return 1;
        }
        if (isFamily(row)) {
            return 4;
        }
        if (column == -1) {
            return 2;
        }
        return 3;
    }

    // Each family takes one header row followed by its device rows.
    private boolean isFamily(int row) {
        // Subtracts each group's span (size + 1) while row is still positive; ending exactly on 0
        // means a group header. With 3 peers, row 4 gives 4 − 4 = 0, the header of the second
        // group, while row 2 gives −2, a peer. Row 0 skips the loop and is a header.
        int counter = 0;
        while (row > 0) {
            row -= this.familys[counter].size() + 1;
            counter++;
        }
        return row == 0;
    }

    private NexusTypes getFamily(int row) {
        int counter = 0;
        // Keeps walking while row is 0 or more, so the group whose span pushes row below zero is
        // the one that contains it.
        while (row >= 0) {
            row -= this.familys[counter].size() + 1;
            counter++;
        }
        return this.familys[counter - 1];
    }

    private Nexus getDevice(int row) {
        int counter = 0;
        while (row >= 0) {
            row -= this.familys[counter].size() + 1;
            counter++;
        }
        // The negative remainder counts back from the end of that group. With 3 peers, row 2
        // leaves 2 − 4 = −2, and −2 + 3 gives index 1, the second peer.
        counter--;
        return this.familys[counter].get(row + this.familys[counter].size());
    }


    /**
     * One table row's cells: the symbol at data[0], then the eight body columns in header order.
     */
    public class Nexus {
        private final String[] data;

        private Nexus(String symbolName, String ltp, String p_chg, String mktCap, String latestBV, String pe, String divYield, String EPS, String growth) {
            this.data = new String[]{symbolName, ltp, p_chg, mktCap, latestBV, pe, divYield, EPS, growth};
        }

    }

    public class NexusTypes {
        private final List<Nexus> list;
        private final String name;

        NexusTypes(String name) {
            this.name = name;
            this.list = new ArrayList<>();
        }

        public int size() {
            return this.list.size();
        }

        public Nexus get(int position) {
            return this.list.get(position);
        }
    }

    /**
     * Turns a direction code into the colour resource used for getBody's LTP cell.
     */
    private int getBgColor(int color) {
        switch (color) {
            case -1:
                return R.color.ask_red;
            case 0:
                return R.color.black;
            default:
                return R.color.green_bid;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
