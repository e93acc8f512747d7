/*
 * Backs HideMenuActivity's list. onCreateViewHolder and onBindViewHolder forward to createItemView
 * and bindItem, which build the button in code and then label and tag it for each position.
 */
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
  public HideMenuActivity.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return createItemView(parent, viewType);
  }
  
  @Override
  public void onBindViewHolder(HideMenuActivity.ItemViewHolder holder, int position)
  {
    bindItem(holder, position);
  }
  
  @Override
  public int getItemCount()
  {
    // The count is a constant 100, so no backing data limits the positions passed in.
    return 100;
  }
  
  /**
   * Binding changes only the text and the tag. The listener was attached once when the button was
   * created, so recycled holders keep it.
   */
  public void bindItem(HideMenuActivity.ItemViewHolder holder, int position)
  {
    ((Button)holder.itemView).setText(String.valueOf(position));
    // The tag holds the position as an Integer, readable from the view that the shared listener is
    // given.
    holder.itemView.setTag(Integer.valueOf(position));
  }
  
  public HideMenuActivity.ItemViewHolder createItemView(ViewGroup parent, int viewType)
  {
    // Buttons are built in code rather than inflated, filling the width with a wrapped height.
    // viewType is not used, because every row is the same.
    Button button = new Button(parent.getContext());
    button.setGravity(Gravity.CENTER);
    button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    button.setOnClickListener(this.clickListener);
    button.setTextColor(Color.BLACK);
    return new HideMenuActivity.ItemViewHolder(button);
  }
}
