/*
 * Builds ViewPager pages from a list of PagerInfo entries. Each page fragment is instantiated from
 * its entry's class name and args, and the page title comes from the same entry. The fragment the
 * pager marks as primary is remembered for getCurFragment.
 */
package com.fennovo.baselibrary.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.fennovo.baselibrary.base.entity.PagerInfo;

import java.util.List;

public class BaseViewPagerAdapter extends FragmentPagerAdapter {

    private Fragment mCurFragment;
    private Context mContext;
    private List<PagerInfo> mInfoList;

    public BaseViewPagerAdapter(Context context, FragmentManager fr, List<PagerInfo> infoList) {
        super(fr);
        this.mInfoList = infoList;
        this.mContext = context;
    }

    /**
     * @param container Container
     * @param position  Position
     * @param object    object
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof Fragment) {
            // Records the page the pager currently treats as primary, so callers can reach the
            // visible fragment.
            mCurFragment = (Fragment) object;
        }
    }

    public Fragment getCurFragment() {
        return mCurFragment;
    }

    @Override
    public Fragment getItem(int position) {
        PagerInfo mInfo = mInfoList.get(position);
        // FragmentPagerAdapter calls this only when no fragment with this item id is already
        // attached, so args are read when the page is first created.
        return Fragment.instantiate(mContext, mInfo.clx.getName(), mInfo.args);
    }

    @Override
    public int getCount() {
        return mInfoList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mInfoList.get(position).title;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must do that before the pager picks up the
     * new list.
     */
    public void setInfoList(List<PagerInfo> infoList) {
        this.mInfoList = infoList;
    }

    // 默认为position,修改使UI动态改变,立即显示
    @Override
    public long getItemId(int position) {
        // An itemId of 0 falls back to the position. A nonzero itemId lets a replaced entry at the
        // same position get a new fragment instead of reusing the old one.
        return mInfoList.get(position).itemId == 0 ? super.getItemId(position) : mInfoList.get(position).itemId;
    }

    // 自动刷新Item
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged discard and rebuild all pages.
        return POSITION_NONE;
    }
}
