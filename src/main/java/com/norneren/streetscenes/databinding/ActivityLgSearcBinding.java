/*
 * Holds the search screen's views, found once by id in the constructor: the back control, keyword
 * input and search button, an area switch with its label, a history block with its list, an empty
 * note and clear controls, and the result list. History uses a plain ListView, while results use
 * LoadMoreListView.
 */
package com.norneren.streetscenes.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norneren.streetscenes.view.LoadMoreListView;
import com.xebz.ak3dsjjjdu.R;

public abstract class ActivityLgSearcBinding extends ViewDataBinding {
    public final View ivReturn;
    public final EditText etKeyword;
    public final TextView tvSearch;
    public final View change;
    public final TextView tvArea;
    public final View llHistory;
    public final ListView listHistory;
    public final TextView tvNoHistory;
    public final TextView tvClearAll;
    public final ImageView ivDeleteAll;
    public final LoadMoreListView listResult;

    protected ActivityLgSearcBinding(View root) {
        super(root);
        ivReturn = root.findViewById(R.id.ivReturn);
        etKeyword = root.findViewById(R.id.etKeyword);
        tvSearch = root.findViewById(R.id.tvSearch);
        change = root.findViewById(R.id.change);
        tvArea = root.findViewById(R.id.tvArea);
        llHistory = root.findViewById(R.id.llHistory);
        // The two lists come from the snake-case ids list_history and list_result, unlike the
        // camel-case ids around them.
        listHistory = root.findViewById(R.id.list_history);
        tvNoHistory = root.findViewById(R.id.tvNoHistory);
        tvClearAll = root.findViewById(R.id.tvClearAll);
        ivDeleteAll = root.findViewById(R.id.ivDeleteAll);
        listResult = root.findViewById(R.id.list_result);
    }
}
