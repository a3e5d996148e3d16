/*
 * A Spinner that is filled from a plain list of strings. setItemsData builds a new ArrayAdapter
 * with the platform's stock item and drop-down layouts, and it replaces whatever adapter was set
 * before.
 */
package com.code.community.business.more.faceid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

/**
 * 下拉选择框
 */
public class XCDropDownListView extends Spinner {

    public XCDropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemsData(List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }
}
