/*
 * Three-column counterpart of ColHeadPort. Each column cell is a tap target that selects its
 * column or reverses its sort direction, then calls the listener's onColClick with the column
 * index and an ascending flag. The main labels' selected flags hold which column is selected. Each
 * ViewFlipper shows child 0 for ascending, 1 for descending and 2 when its column is not selected.
 * Construction binds the views, preselects column 2 and runs selColumn on the requested column, so
 * the listener is notified once right away; setHeaderText also fills sub-labels, and setImgChild
 * sets a flipper's child directly.
 */
package com.rs.stoxkart_new.custom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.rs.stoxkart_new.R;

public class ColHeads implements View.OnClickListener
{
    private TextView tvCol1, tvCol1Sub, tvCol2, tvCol2Sub, tvCol3, tvCol3Sub;
    private ViewFlipper flipper1, flipper2, flipper3;
    private View parent;
    private Object object;

    public ColHeads(View view, int selCol, Object object)
    {
        // A listener that is not an OnClickInterface makes the constructor return before any views
        // are bound or listeners installed.
        if (!(object instanceof OnClickInterface)) return;
        this.parent = view;
        this.object = object;
        initCols(selCol);
    }

    private void initCols(int col)
    {
        tvCol1 = parent.findViewById(R.id.tvColSym_CH);
        tvCol2 = parent.findViewById(R.id.tvColumn1_CH);
        tvCol3 = parent.findViewById(R.id.tvColumn2_CH);
        // Preselecting column 2 prepares the first selColumn call. For column 0 or 1, the else
        // branch clears this flag. For column 2 itself, the already-selected branch sees child 2
        // rather than 0, so it shows child 0 and reports asc true, the same as a fresh selection.
        tvCol3.setSelected(true);

        tvCol1Sub = parent.findViewById(R.id.tvColumn_sub_CH);
        tvCol2Sub = parent.findViewById(R.id.tvColumn1_sub_CH);
        tvCol3Sub = parent.findViewById(R.id.tvColumn2_sub_CH);

        parent.findViewById(R.id.rlColSym_CH).setOnClickListener(this);
        parent.findViewById(R.id.rlCol1_CH).setOnClickListener(this);
        parent.findViewById(R.id.rlCol2_CH).setOnClickListener(this);

        flipper1 = (ViewFlipper) parent.findViewById(R.id.imgFlipSym_CH);
        flipper2 = (ViewFlipper) parent.findViewById(R.id.imgFlipCol1_CH);
        flipper3 = (ViewFlipper) parent.findViewById(R.id.imgFlipCol2_CH);
        flipper1.setDisplayedChild(2);
        flipper2.setDisplayedChild(2);
        flipper3.setDisplayedChild(2);

        selColumn(col);
    }

    /**
     * Weights 2, 1, 1 give a weight sum of 4, so the symbol column gets half the row. The root
     * must be a LinearLayout and these containers, which are also the tap targets, must carry
     * LinearLayout.LayoutParams.
     */
    public void setRatio(float symWeight, float weight1, float weight2)
    {
        LinearLayout root = (LinearLayout) this.parent;
        View view_col1 = parent.findViewById(R.id.rlColSym_CH);
        View view_col2 = parent.findViewById(R.id.rlCol1_CH);
        View view_col3 = parent.findViewById(R.id.rlCol2_CH);

        root.setWeightSum(symWeight + weight1 + weight2);

        LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) view_col1.getLayoutParams();
        param1.weight = symWeight;
        view_col1.setLayoutParams(param1);

        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) view_col2.getLayoutParams();
        param2.weight = weight1;
        view_col2.setLayoutParams(param2);

        LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) view_col3.getLayoutParams();
        param3.weight = weight2;
        view_col3.setLayoutParams(param3);
    }

    /**
     * With one column always selected, tapping an unselected column clears one other column if it
     * is selected and otherwise clears the third, so the previous selection is cleared either way.
     * A repeat tap alternates flipper children 0 and 1 and reports asc true, then false.
     */
    private void selColumn(int column)
    {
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
                    }
                }
                else
                {
                    // Child 1 or 2 both lead to child 0 and ascending; only a showing child 0
                    // turns to descending.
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
        }
        ((OnClickInterface) object).onColClick(column, asc);
    }

    @Override
    public void onClick(View v)
    {
        // Only the three container ids are handled; any other view is ignored.
        switch (v.getId())
        {
            case R.id.rlColSym_CH:
                selColumn(0);
                break;

            case R.id.rlCol1_CH:
                selColumn(1);
                break;

            case R.id.rlCol2_CH:
                selColumn(2);
                break;
        }
    }

    /**
     * Indices 0 to 2 set the main labels, and indices 3 to 5 set the sub-labels of the same
     * columns in order and make them visible; any other index is ignored.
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
                tvCol1Sub.setText(text);
                tvCol1Sub.setVisibility(View.VISIBLE);
                break;

            case 4:
                tvCol2Sub.setText(text);
                tvCol2Sub.setVisibility(View.VISIBLE);
                break;

            case 5:
                tvCol3Sub.setText(text);
                tvCol3Sub.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * This changes only the indicator, not the selected flags, so a later tap on the selected
     * column toggles from whatever child is showing. For example, forcing child 2 means the next
     * tap shows 0 and reports ascending. Indices outside 0 to 2 are ignored.
     */
    public void setImgChild(int index, int child)
    {
        switch (index)
        {
            case 0:
                flipper1.setDisplayedChild(child);
                break;

            case 1:
                flipper2.setDisplayedChild(child);
                break;

            case 2:
                flipper3.setDisplayedChild(child);
                break;
        }
    }
}
