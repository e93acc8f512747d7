/*
 * Supplies the share grid with three fixed cells, each an icon and a label read from parallel
 * arrays at the same position.
 */
package com.melvelia.beijing.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvelia.beijing.R;

public class ShareAdapter extends BaseAdapter {

	/**
	 * Index 0 is WeChat Moments, 1 QQ and 2 Alipay, matching SharePopup.shareTo positions 1 to 3
	 * after the +1 shift.
	 */
	private static String[] labels = {"朋友圈","QQ","支付宝"};
    private int[] icons = {R.drawable.sns_weixin_timeline_icon,R.drawable.sns_qqfriends_icon,R.drawable.sns_alipay_icon};

    private LayoutInflater inflater;

    public ShareAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count comes from labels, so icons must have at least as many entries or getView
        // throws ArrayIndexOutOfBoundsException.
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are exposed; clicks are handled by position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only a null one is inflated; passing a null parent means
        // the layout's root layout params are dropped.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.share_item, null);
        }
        ImageView icon = convertView.findViewById(R.id.share_icon);
        TextView title = convertView.findViewById(R.id.share_title);
        icon.setImageResource(icons[position]);
        title.setText(labels[position]);
        return convertView;
    }
}
