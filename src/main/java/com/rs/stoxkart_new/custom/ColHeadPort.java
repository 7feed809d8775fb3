/*
 * Drives a four-column sortable header. Tapping a column cell selects that column, or reverses the
 * sort direction if the column is already selected, and then reports the column index and
 * direction to the listener passed in. The labels' selected flags record which column is selected,
 * and exactly one is set after construction. On the selected column, the ViewFlipper shows child 0
 * for ascending and child 1 for descending; a column that loses the selection is set to child 2.
 * The constructor binds views and listeners and then runs an initial selection, so the listener
 * gets one onColClick call before construction finishes.
 */
package com.rs.stoxkart_new.custom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.rs.stoxkart_new.R;

public class ColHeadPort implements View.OnClickListener
{
    /**
     * The selected flag on these labels is the only record of which column is sorted; selColumn
     * reads and updates it.
     */
    private TextView tvCol1, tvCol2, tvCol3, tvCol4;
    private ViewFlipper flipper1, flipper2, flipper3, flipper4;
    private View parent;
    /**
     * Kept as Object, but the constructor accepts it only if it implements OnClickInterface;
     * selColumn casts it on every call.
     */
    private Object object;

    /**
     * If object is not an OnClickInterface, the constructor returns at once, so no views are bound
     * and no click listeners are installed.
     */
    public ColHeadPort(View view, int selCol, Object object)
    {
        if (!(object instanceof OnClickInterface)) return;
        this.parent = view;
        this.object = object;
        initCols(selCol);
    }

    /**
     * With ratios 3, 2, 2, 2 the weight sum is 9 and the first column takes 3/9 of the row. The
     * parent must be a LinearLayout and each container must carry LinearLayout.LayoutParams, or
     * the casts throw ClassCastException.
     */
    public void setRatio(float ratio1, float ratio2, float ratio3, float ratio4)
    {
        LinearLayout root = (LinearLayout) this.parent;
        View view_Sym = parent.findViewById(R.id.rlColSym_port);
        View view_Col1 = parent.findViewById(R.id.llColSym_port);
        View view_Col2 = parent.findViewById(R.id.llthird_port);
        View view_Col3 = parent.findViewById(R.id.llfourthCol_port);

        // Making the weight sum equal to the total of the ratios lets the four weights share the
        // whole row with no spare space.
        root.setWeightSum(ratio1 + ratio2 + ratio3 + ratio4);

        LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) view_Sym.getLayoutParams();
        param1.weight = ratio1;
        view_Sym.setLayoutParams(param1);

        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) view_Col1.getLayoutParams();
        param2.weight = ratio2;
        view_Col1.setLayoutParams(param2);

        LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) view_Col2.getLayoutParams();
        param3.weight = ratio3;
        view_Col2.setLayoutParams(param3);

        LinearLayout.LayoutParams param4 = (LinearLayout.LayoutParams) view_Col3.getLayoutParams();
        param4.weight = ratio4;
        view_Col3.setLayoutParams(param4);

    }

    private void initCols(int col)
    {
        tvCol1 = parent.findViewById(R.id.tvColSymP);

        tvCol2 = parent.findViewById(R.id.tvColumn1P);

        tvCol3 = parent.findViewById(R.id.tvColumn2P);

        tvCol4 = parent.findViewById(R.id.tvColumn3P);
        // Column 4 starts selected unless it is the initial column, so the first selColumn call for
        // another column clears it through the else branch.
        tvCol4.setSelected(col != 3);

        parent.findViewById(R.id.rlColSymP).setOnClickListener(this);
        parent.findViewById(R.id.rlCol1P).setOnClickListener(this);
        parent.findViewById(R.id.rlCol2P).setOnClickListener(this);
        parent.findViewById(R.id.rlCol3P).setOnClickListener(this);

        // The flippers for columns 0 to 2 start at child 2; the selColumn call below then moves
        // the initial column to child 0.
        flipper1 = (ViewFlipper) parent.findViewById(R.id.imgFlipSym_Port);
        flipper2 = (ViewFlipper) parent.findViewById(R.id.imgFlipCol1_Port);
        flipper3 = (ViewFlipper) parent.findViewById(R.id.imgFlipCol2_Port);
        flipper4 = (ViewFlipper) parent.findViewById(R.id.imgFlipCol3_Port);
        flipper1.setDisplayedChild(2);
        flipper2.setDisplayedChild(2);
        flipper3.setDisplayedChild(2);

        // This fires the listener's onColClick with the initial column and asc true before the
        // constructor returns.
        selColumn(col);
    }

    /**
     * For an unselected column, it checks one other column and clears it if selected, and
     * otherwise clears the remaining two. With exactly one column selected beforehand, this always
     * clears the previous selection. Tapping the selected column again alternates children 0 and
     * 1, so repeated taps report asc true, then false, then true.
     */
    private void selColumn(int column)
    {
        // asc stays true for a newly selected column and for an index outside 0 to 3, which
        // matches no case but is still reported to the listener.
        boolean asc = true;
        switch (column)
        {
            case 0:
                if (!tvCol1.isSelected())
                {
                    tvCol1.setSelected(true);
                    flipper1.setDisplayedChild(0);
                    if (tvCol2.isSelected())
                    {
                        tvCol2.setSelected(false);
                        flipper2.setDisplayedChild(2);
                    }
                    else
                    {
                        tvCol3.setSelected(false);
                        flipper3.setDisplayedChild(2);
                        tvCol4.setSelected(false);
                        flipper4.setDisplayedChild(2);
                    }
                }
                else
                {
                    // Any child other than 0, including 2, switches to 0 and reports ascending, so
                    // only a showing child 0 turns to descending.
                    if (flipper1.getDisplayedChild() == 0)
                    {
                        flipper1.setDisplayedChild(1);
                        asc = false;
                    }
                    else
                    {
                        flipper1.setDisplayedChild(0);
                        asc = true;
                    }
                }
                break;
            case 1:
                if (!tvCol2.isSelected())
                {
                    tvCol2.setSelected(true);
                    flipper2.setDisplayedChild(0);
                    if (tvCol1.isSelected())
                    {
                        tvCol1.setSelected(false);
                        flipper1.setDisplayedChild(2);
                    }
                    else
                    {
                        tvCol3.setSelected(false);
                        flipper3.setDisplayedChild(2);
                        tvCol4.setSelected(false);
                        flipper4.setDisplayedChild(2);
                    }
                }
                else
                {
                    if (flipper2.getDisplayedChild() == 0)
                    {
                        flipper2.setDisplayedChild(1);
                        asc = false;
                    }
                    else
                    {
                        flipper2.setDisplayedChild(0);
                        asc = true;
                    }
                }
                break;
            case 2:
                if (!tvCol3.isSelected())
                {
                    tvCol3.setSelected(true);
                    flipper3.setDisplayedChild(0);
                    if (tvCol1.isSelected())
                    {
                        tvCol1.setSelected(false);
                        flipper1.setDisplayedChild(2);
                    }
                    else
                    {
                        tvCol2.setSelected(false);
                        flipper2.setDisplayedChild(2);
                        tvCol4.setSelected(false);
                        flipper4.setDisplayedChild(2);
                    }
                }
                else
                {
                    if (flipper3.getDisplayedChild() == 0)
                    {
                        flipper3.setDisplayedChild(1);
                        asc = false;
                    }
                    else
                    {
                        flipper3.setDisplayedChild(0);
                        asc = true;
                    }
                }
                break;
            case 3:
                if (!tvCol4.isSelected())
                {
                    tvCol4.setSelected(true);
                    flipper4.setDisplayedChild(0);
                    if (tvCol1.isSelected())
                    {
                        tvCol1.setSelected(false);
                        flipper1.setDisplayedChild(2);
                    }
                    else
                    {
                        tvCol2.setSelected(false);
                        flipper2.setDisplayedChild(2);
                        tvCol3.setSelected(false);
                        flipper3.setDisplayedChild(2);
                    }
                }
                else
                {
                    if (flipper4.getDisplayedChild() == 0)
                    {
                        flipper4.setDisplayedChild(1);
                        asc = false;
                    }
                    else
                    {
                        flipper4.setDisplayedChild(0);
                        asc = true;
                    }
                }
                break;
        }
        ((OnClickInterface) object).onColClick(column, asc);
    }

    @Override
    public void onClick(View v)
    {
        // Each container id maps to its column index; clicks from any other view match no case and
        // do nothing.
        switch (v.getId())
        {
            case R.id.rlColSymP:
                selColumn(0);
                break;

            case R.id.rlCol1P:
                selColumn(1);
                break;

            case R.id.rlCol2P:
                selColumn(2);
                break;

            case R.id.rlCol3P:
                selColumn(3);
                break;
        }
    }

    /**
     * An index from 0 to 3 picks a label in column order; any other index is ignored.
     */
    public void setHeaderText(int index, String text)
    {
        switch (index)
        {
            case 0:
                tvCol1.setText(text);
                break;

            case 1:
                tvCol2.setText(text);
                break;

            case 2:
                tvCol3.setText(text);
                break;

            case 3:
                tvCol4.setText(text);
                break;
        }
    }
}
