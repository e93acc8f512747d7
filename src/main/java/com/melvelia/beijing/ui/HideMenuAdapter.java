package com.melvelia.beijing.ui;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Serves a fixed list of 100 buttons labelled with their own positions; every button shares one
 * click listener.
 */
class HideMenuAdapter
  extends RecyclerView.Adapter<HideMenuActivity.ItemViewHolder>
{
  final HideMenuActivity activity;
  HideMenuActivity.ItemClickListener clickListener;

  HideMenuAdapter(HideMenuActivity activity)
  {
    this.activity = activity;
    // One listener is created per instance and reused by every button built below.
    this.clickListener = activity.new ItemClickListener();
  }
  
  @Override
  public HideMenuActivity.ItemViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    return createItemView(paramViewGroup, paramInt);
  }
  
  @Override
  public void onBindViewHolder(HideMenuActivity.ItemViewHolder holder, int paramInt)
  {
    bindItem(holder, paramInt);
  }
  
  @Override
  public int getItemCount()
  {
    // The count is a constant 100, so no backing data limits the positions passed in.
    return 100;
  }
  
  public void bindItem(HideMenuActivity.ItemViewHolder paramItemViewHolder, int paramInt)
  {
    ((Button)paramItemViewHolder.itemView).setText(String.valueOf(paramInt));
    // The tag holds the position as an Integer, readable from the view that the shared listener is
    // given.
    paramItemViewHolder.itemView.setTag(Integer.valueOf(paramInt));
  }
  
  public HideMenuActivity.ItemViewHolder createItemView(ViewGroup paramViewGroup, int paramInt)
  {
    Button localButton = new Button(paramViewGroup.getContext());
    localButton.setGravity(Gravity.CENTER);
    localButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    localButton.setOnClickListener(this.clickListener);
    localButton.setTextColor(Color.BLACK);
    return new HideMenuActivity.ItemViewHolder(localButton);
  }
}
