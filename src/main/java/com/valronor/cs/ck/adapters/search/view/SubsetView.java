/*
 * A checkable row showing a title and a count: the constructor inflates R.layout.view_subset into
 * itself, binds the three child views, and makes the whole row a click target that flips the
 * checkbox.
 */
package com.valronor.cs.ck.adapters.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;

public class SubsetView extends FrameLayout implements View.OnClickListener{

  @BindView(R.id.checkbox)
  CheckBox mCheckBox;
  @BindView(R.id.text)
  TextView mTitle;
  @BindView(R.id.count)
  TextView mCount;

  public SubsetView(Context context,
      AttributeSet attrs) {
    super(context, attrs);

    initView();
    // Registering the row as its own listener lets a tap anywhere on it toggle the box, not only a
    // tap on the checkbox.
    setOnClickListener(this);
  }

  private void initView(){
    SubsetView.inflate(getContext(), R.layout.view_subset, this);

    // Binding must follow inflation, since the bound ids exist only once the layout is attached to
    // this view.
    ButterKnife.bind(this);
  }

  @Override
  public void onClick(View v) {
    mCheckBox.setChecked(!mCheckBox.isChecked());
  }


  public void setCheck(boolean isChecked) { mCheckBox.setChecked(isChecked); }

  public void setCount(String count) {
    mCount.setText(count);
  }


  public void setText(String text) {
    mTitle.setText(text);
  }

}
