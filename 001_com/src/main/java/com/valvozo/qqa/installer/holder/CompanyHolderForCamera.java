package com.valvozo.qqa.installer.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.model.CompanyData;

/** A company row of the camera picker; when selectable a tap hands the company's id and name on. */
public abstract class CompanyHolderForCamera extends BaseHolder<CompanyData> {
    protected final RecyclerView.Adapter adapter;
    protected final boolean selectable;
    private final TextView nameView;

    public CompanyHolderForCamera(RecyclerView.Adapter adapter, Context context, boolean selectable) {
        super(LayoutInflater.from(context).inflate(R.layout.holder_simple_text, null));
        this.adapter = adapter;
        this.selectable = selectable;
        nameView = (TextView) itemView.findViewById(R.id.tvName);
    }

    @Override
    public void bind(final CompanyData company) {
        nameView.setText(company.getName());
        itemView.setOnClickListener(!selectable ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCameraSelected(company.getId(), company.getName());
            }
        });
    }

    protected abstract void onCameraSelected(String companyId, String companyName);
}
