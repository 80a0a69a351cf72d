/*
 * Builds list pop-ups over a RecyclerView from a list of strings and hands item clicks back to the
 * caller. The first method returns a pop-up without showing it and marks the tapped row as
 * selected. The second shows its pop-up at once as a drop-down under the anchor view and closes it
 * after each click.
 */
package com.raltevo.translatordevice.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.databinding.ItemSelectTitleRcBinding;
import com.raltevo.translatordevice.databinding.PpwMenuListBinding;
import com.raltevo.translatordevice.home.adapter.MenuListAdapter;
import com.raltevo.translatordevice.record.adapter.RecordTitleAdapter;

import java.util.List;

public class MenuPopupWindowUtils {
    public static PopupWindow getMenuPopupWindowAtLocation(View v, List<String> list, OnItemClickListener onItemClickListener) {
        ItemSelectTitleRcBinding binding = ItemSelectTitleRcBinding.inflate(LayoutInflater.from(v.getContext()));
        RecordTitleAdapter adapter = new RecordTitleAdapter();
        adapter.setList(list);
        binding.rc.setLayoutManager(new LinearLayoutManager(v.getContext()));
        binding.rc.setAdapter(adapter);
        // -1 and -2 are the values Android uses for MATCH_PARENT and WRAP_CONTENT, giving a
        // full-width window that is as tall as its content. The caller must show this pop-up and
        // close it, because a click does not dismiss it.
        PopupWindow popupWindow = PopupWindowUtils.getPopupWindow(binding.getRoot(), -1, -2);
        popupWindow.setElevation(35);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            adapter.setSelectedPosition(position);
            onItemClickListener.onItemClick(adapter1, view, position);
        });
        return popupWindow;
    }

    public static PopupWindow getSettingPopupWindowAtLocation(View v, List<String> list, OnItemClickListener onItemClickListener) {
        PpwMenuListBinding binding = PpwMenuListBinding.inflate(LayoutInflater.from(v.getContext()));
        MenuListAdapter adapter = new MenuListAdapter();
        adapter.setList(list);
        binding.mRcv.setAdapter(adapter);
        PopupWindow popupWindow = PopupWindowUtils.getPopupWindow(binding.getRoot(), -2, -2);
        popupWindow.setElevation(35);
        // The dimmed background (alpha 0xB0, about 69% black) and the animation apply only when
        // the inflated root view carries a tag.
        if(binding.getRoot().getTag()!=null){
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
            popupWindow.setAnimationStyle(R.style.main_menu_animstyle);
        }
        popupWindow.showAsDropDown(v, 0, 0, Gravity.NO_GRAVITY);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            onItemClickListener.onItemClick(adapter1,view,position);
            // The pop-up closes only after the caller's callback returns.
            popupWindow.dismiss();
        });
        return popupWindow;
    }

}
