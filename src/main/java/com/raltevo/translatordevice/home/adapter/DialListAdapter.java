/*
 * Lists VoIP conversations with name, last message, time, unread badge and avatar. Each row's
 * touch-down records screen coordinates. A long press then opens a one-entry menu popup at that
 * point and highlights the row. Picking the entry opens a full-screen confirmation popup whose
 * confirm button deletes all messages stored for that contact. The touch coordinates, the open
 * menu and the selected contact and view are shared between these steps, and dismissing the menu
 * resets the highlight and selection.
 */
package com.raltevo.translatordevice.home.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.customview.PopupMenuWindows;
import com.raltevo.translatordevice.home.data.ChatListMenu;
import com.raltevo.translatordevice.utils.DateUtil;
import com.raltevo.translatordevice.utils.ImageUtils;
import com.raltevo.translatordevice.utils.PopupWindowUtils;
import com.raltevo.translatordevice.voip.data.CallState;
import com.raltevo.translatordevice.voip.data.ContactVoIP;
import com.raltevo.translatordevice.voip.db.MessageVoIPDBHelper;

import java.util.ArrayList;
import java.util.List;

public class DialListAdapter extends BaseQuickAdapter<ContactVoIP, BaseViewHolder> implements View.OnTouchListener {


    /**
     * The most recently opened menu popup, dismissed on the next touch-down on any row.
     */
    private PopupMenuWindows ppw;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, used to place the menu popup.
     */
    private int getX;
    private int getY;

    /**
     * Set when the menu opens and cleared when it is dismissed. If selectView is set, the dismiss
     * listener also resets its color and clears it.
     */
    private ContactVoIP selectFriend = null;
    private View selectView;

    public DialListAdapter(List<ContactVoIP> data) {
        super(R.layout.item_dial_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactVoIP item) {
        // The unread badge is hidden when the count is 0 or less, and the divider is hidden on the
        // last row.
        helper.setText(R.id.tv_name, showName(item))
                .setText(R.id.tv_last_message, getLastMessage(item))
                .setText(R.id.tv_message_time, DateUtil.stampToDate(item.getLastMsgVoIP().getTimeStamp()))
                .setText(R.id.tv_unread, "" + item.getLastMsgVoIP().getUnReadCount())
                .setGone(R.id.tv_unread, item.getLastMsgVoIP().getUnReadCount() > 0 ? false : true)
                .setVisible(R.id.divider, getItemPosition(item) == getItemCount() - 1 ? false : true);
        ImageView avatar = helper.getView(R.id.iv_avatar);
        // The avatar is drawn from the displayed name.
        ImageUtils.showHeadImage(getContext(), "", showName(item), avatar);
        // The touch listener returns false, so the long press below still fires after the
        // coordinates are recorded.
        helper.getView(R.id.root).setOnTouchListener(this);
        helper.getView(R.id.root).setOnLongClickListener(v -> {
            showMorePPW(v, item);
            return true;
        });
    }

    private String getLastMessage(ContactVoIP item) {
        // Messages of type "1" are formatted by CallState.show from their content and send type.
        // Any other type shows its raw content.
        return item.getLastMsgVoIP().getMsgType().equals("1") ?
                CallState.show(item.getLastMsgVoIP().getContent(), getContext(), item.getLastMsgVoIP().getSendType(), null)
                : item.getLastMsgVoIP().getContent();
    }

    private String showName(ContactVoIP item) {
        // Shows the number, or the contact name when the number is empty.
        return TextUtils.isEmpty(item.getNumber()) ? item.getContactName() : item.getNumber();
    }

    private void showMorePPW(View anchorView, ContactVoIP mFriend) {
        this.selectFriend = mFriend;
        // The menu is built again on every long press with a single delete entry.
        List<ChatListMenu> test = new ArrayList<>();
        ChatListMenu menu1 = new ChatListMenu(R.string.删除该聊天);
        test.add(menu1);
        ChatListMenuAdapter adapter = new ChatListMenuAdapter(R.layout.item_chat_list_menu, test);
        ppw = new PopupMenuWindows(getContext(), R.layout.popup_menu_general_layout, adapter);
        // Placement comes from the coordinates onTouch saved on the touch-down that started this
        // long press.
        int[] pos = ppw.reckonPopWindowShowPos(getX, getY);
        ppw.setAutoFitStyle(true);
        ppw.setOnMenuItemClickListener((adapter1, view, position) -> {
            // Entries are matched by their title resource id, not by position.
            if (test.get(position).getTitle() == R.string.删除该聊天) {
                ppw.dismiss();
                showDeleteWarning(view, mFriend);
            }
        });
        ppw.showAtLocation(anchorView, Gravity.NO_GRAVITY, pos[0], pos[1]);
        // The row stays in the pressed color while the menu is open, and the dismiss listener
        // below restores it.
        anchorView.setBackgroundColor(getContext().getResources().getColor(R.color.option_item_pressed_color));
        ppw.setOnDismissListener(() -> {
            selectFriend = null;
            anchorView.setBackgroundColor(getContext().getResources().getColor(R.color.option_item_normal_color));
            if (selectView != null) {
                selectView.setBackgroundColor(getContext().getResources().getColor(R.color.option_item_normal_color));
                selectView = null;
            }
        });
    }

    /**
     * The confirmation fills the screen. Tapping the backdrop or cancel just closes it, and
     * confirm closes it before deleting.
     */
    private void showDeleteWarning(View parent, ContactVoIP friendId) {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_ppw_delete_msg, null);
        View root = popupView.findViewById(R.id.root);
        View sure = popupView.findViewById(R.id.tv_sure);
        View cancel = popupView.findViewById(R.id.tv_cancel);
        View contentTV = popupView.findViewById(R.id.tv_content);
        PopupWindow popupWindow = PopupWindowUtils.getPopupWindowInCenter(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, parent);
        int[] xy = new int[2];
        parent.getLocationOnScreen(xy);
        popupWindow.showAtLocation(parent, Gravity.TOP, 0, -xy[1]);
        root.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        cancel.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        sure.setOnClickListener(v -> {
            popupWindow.dismiss();
            // Deletes through the database helper using the whole contact object.
            MessageVoIPDBHelper.getInstance().deleteAllMsg(friendId);

        });

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_MASK removes the pointer-index bits, so only the action itself is compared.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            getX = (int) event.getRawX();
            getY = (int) event.getRawY();
            // A new touch on any row closes a menu that is still open.
            if (ppw != null) ppw.dismiss();
        }
        return false;
    }
}
