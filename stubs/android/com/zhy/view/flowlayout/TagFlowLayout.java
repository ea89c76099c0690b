// Stand-in for FlowLayout (com.zhy:flowlayout-lib): a FlowLayout of tags from a TagAdapter. A tap calls the
// OnTagClickListener first; when it returns false the tap also toggles the tag's selection and the
// OnSelectListener gets the selected positions. A selected tag view is setSelected(true) (style it with
// state_selected). At most max_select tags are selected (layout attribute app:max_select, default 1;
// 1 = a tap on another tag moves the selection there; -1 = no limit).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private final Set<Integer> mSelectedPos = new TreeSet<>();
    private int mSelectedMax = 1;
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("max_select".equals(attrs.getAttributeName(i))) {
                    mSelectedMax = attrs.getAttributeIntValue(i, 1);
                }
            }
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        mSelectedPos.clear();
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tagView.setClickable(true);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTap(tagView, position);
                }
            });
            if (preChecked.contains(i)) {
                mSelectedPos.add(i);
                tagView.setSelected(true);
            }
            addView(tagView);
        }
    }

    private void onTagTap(View tagView, int position) {
        if (mOnTagClickListener != null && mOnTagClickListener.onTagClick(tagView, position, this)) {
            return;
        }
        if (mSelectedPos.contains(position)) {
            mSelectedPos.remove(position);
            tagView.setSelected(false);
        } else if (mSelectedMax == 1 && mSelectedPos.size() == 1) {
            int previous = mSelectedPos.iterator().next();
            mSelectedPos.clear();
            getChildAt(previous).setSelected(false);
            mSelectedPos.add(position);
            tagView.setSelected(true);
        } else if (mSelectedMax > 0 && mSelectedPos.size() >= mSelectedMax) {
            return;
        } else {
            mSelectedPos.add(position);
            tagView.setSelected(true);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelectedPos));
        }
    }
}
