/*
 * Runs a product search screen. It keeps a keyword history in MMKV, shows that history as tags in
 * a flow layout, and on search swaps the history panel for a result panel that holds a
 * ProductListFragment. Both a keyboard Done and a history tag tap go through search. The first
 * search adds the list fragment; later ones post EVENT_PRODUCT_SEARCH to the existing fragment.
 * initData builds the tag list, and initHistory runs again after each history write so the tags
 * match what is stored.
 */
package com.bellenor.tianshi.tab2;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.widget.MyDialog;
import com.tencent.mmkv.MMKV;
import com.bellenor.tianshi.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SearchFragment extends BaseFragment {
  private static final String        KEY_HISTORY   = "key_history";
  TagFlowLayout mTagFlowLayout;
  EditText      mSearchEd;
  View          mHistoryView;
  View          mResultView;

  /**
   * Whether the result fragment is in place, checked on each search: Back removes it. While it is,
   * searches post EVENT_PRODUCT_SEARCH instead of adding another fragment.
   */
  boolean isAdded = false;

  @Override protected void initViews(View view) {
    super.initViews(view);

    mSearchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is handled here; returning false for any other action leaves it to
        // the system's default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          AndroidUtil.hideSoftKeyboard(getActivity(), mSearchEd);
          String keyword = mSearchEd.getText().toString();
          // An empty keyword still consumes the action, but it is neither recorded in history nor
          // searched.
          if (TextUtils.isEmpty(keyword)) return true;

          // history entries are stored as one string separated by '%'
          String hisKeywords = MMKV.defaultMMKV().decodeString(KEY_HISTORY);
          if (TextUtils.isEmpty(hisKeywords)) {
            hisKeywords = keyword;
          } else {
            // Each search is appended even if it is already present. With "a%b" stored, a search
            // for "c" stores "a%b%c", and a repeated search shows up as a repeated tag.
            hisKeywords += "%" + keyword;
          }

          MMKV.defaultMMKV().encode(KEY_HISTORY, hisKeywords);
          initHistory();

          //搜索
          search(keyword);
          return true;
        }
        return false;
      }
    });

    mSearchEd.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        int length = s.length();
      }
    });
  }

  public void onCancel() {
    getActivity().finish();
  }

  private void initHistory() {
    // Rebuilds the tag list from storage on each call. An absent or empty stored string gives an
    // empty list, which is how clearing history empties the tags.
    final List<String> historyList = new ArrayList<>();
    String hisKeywords = MMKV.defaultMMKV().decodeString(KEY_HISTORY);
    if (!TextUtils.isEmpty(hisKeywords)) {
      String[] histories = hisKeywords.split("%");
      for (int i = 0; i < histories.length; i++) {
        historyList.add(histories[i]);
      }
    }

    TagAdapter historyAdapter = new TagAdapter<String>(historyList) {
      @Override public View getView(FlowLayout parent, int position, String o) {
        TextView tv = (TextView) LayoutInflater.from(getActivity())
            .inflate(R.layout.search_history_tv, mTagFlowLayout, false);
        tv.setText(o);
        return tv;
      }
    };

    mTagFlowLayout.setAdapter(historyAdapter);
    mTagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
      @Override public void onSelected(Set<Integer> selectPosSet) {
        // Only the first position in the selected set is used.
        Iterator iterator = selectPosSet.iterator();
        if (iterator.hasNext()) {
          int selectPos = (Integer) iterator.next();
          String keyword = historyList.get(selectPos);

          //搜索
          search(keyword);

          // The keyword goes into the box with the cursor at its end so the user can edit it. A
          // tag search does not add to history, because only the editor action writes it.
          mSearchEd.setText(keyword);
          mSearchEd.setSelection(keyword.length());
        }
      }
    });

    mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
      @Override public boolean onTagClick(View view, int position, FlowLayout parent) {
        return false;
      }
    });
  }

  @Override protected void initData() {
    super.initData();

    initHistory();
  }

  public void delHistory() {
    final MyDialog dialog = new MyDialog(getActivity(), R.style.MyDialog);
    dialog.setTitle("\u786e\u8ba4\u5220\u9664\u5168\u90e8\u5386\u53f2\u8bb0\u5f55\uff1f");
    dialog.setRightTextColor(getResources().getColor(R.color.colorBlue));
    dialog.setLeftTextColor(getResources().getColor(R.color.colorBlue));
    dialog.setYesOnclickListener("\u786e\u8ba4", new MyDialog.onYesOnclickListener() {
      @Override public void onYesOnclick() {
        // An empty stored string reads back as no history, so initHistory then shows no tags.
        MMKV.defaultMMKV().encode(KEY_HISTORY, "");
        initHistory();
        dialog.dismiss();
      }
    });
    dialog.setNoOnclickListener("\u53d6\u6d88", new MyDialog.onNoOnclickListener() {
      @Override public void onNoClick() {
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  //region search
  private void search(String keyword) {
    // The fragment manager is queried again on every search. After Back pops the list fragment,
    // the next search adds a new fragment instead of posting an event.
    isAdded = getActivity().getSupportFragmentManager().findFragmentByTag(ProductListFragment.TAG) != null;
    if (!isAdded) {
      Bundle bundle = new Bundle();
      bundle.putString(AppDefs.ARG_KEYWORD, keyword);
      bundle.putBoolean(AppDefs.ARG_SEARCH, true);
      ProductListFragment listFragment = new ProductListFragment();
      FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      // The fragment goes into R.id.layout_list, the same container that is made visible as
      // mResultView below.
      transaction.add(R.id.layout_list, listFragment, ProductListFragment.TAG);
      // Arguments can still be set here because the transaction has not yet been committed.
      listFragment.setArguments(bundle);
      transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
      // Being on the back stack under its tag lets Back remove the fragment, and the tag lookup
      // above then detects that it is gone.
      transaction.addToBackStack(ProductListFragment.TAG);
      transaction.commit();
      isAdded = true;
    } else {
      postEvent(ActionEvent.EVENT_PRODUCT_SEARCH, keyword);
    }
    // In both branches the results are shown and the history is hidden.
    mResultView.setVisibility(View.VISIBLE);
    mHistoryView.setVisibility(View.GONE);
  }
  //endregion

  @Override protected int getLayoutResId() {
    return R.layout.fragment_search;
  }
}
