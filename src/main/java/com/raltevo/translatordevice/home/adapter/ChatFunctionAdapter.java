/*
 * Shows chat function buttons, each named by a string code in the caller's list. On bind a code
 * sets the button's top icon and label, and a tap passes the code to the ItemClick callback.
 */
package com.raltevo.translatordevice.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.databinding.ItemChatFunctionBinding;

import java.util.ArrayList;
import java.util.List;

public class ChatFunctionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ItemClick click;

    private final Context mContext;

    private List<String> list = new ArrayList<>();

    public ChatFunctionAdapter(Context context, ItemClick click, List<String> func) {
        mContext = context;
        this.click = click;
        // Keeps the caller's list itself, so changes the caller makes appear after a notify call.
        list = func;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default, so every row uses one view type and one holder class.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        ItemChatFunctionBinding binding = ItemChatFunctionBinding.inflate(LayoutInflater.from(mContext),
                parent, false);
        return new FunctionViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FunctionViewHolder viewHolder = (FunctionViewHolder) holder;
        String s = list.get(position);
        // The listener is set again on every bind and captures this position's code, so a recycled
        // holder reports the item it now shows.
        viewHolder.binding.tvChatFunction.setOnClickListener(v -> {
            click.onItemClick(s);
        });


        // Codes "1" and "2" each get a top compound drawable and a label.
        if ("1".equals(s)) {
            viewHolder.binding.tvChatFunction.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_chat_photo, 0, 0);
            viewHolder.binding.tvChatFunction.setText(R.string.相册);
        } else if ("2".equals(s)) {
            viewHolder.binding.tvChatFunction.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_chat_photograph, 0, 0);
            viewHolder.binding.tvChatFunction.setText(R.string.拍照);
        } else if ("3".equals(s)) {

        } else if ("4".equals(s)) {

        } else if ("5".equals(s)) {

        } else if ("6".equals(s)) {

        } else if ("7".equals(s)) {

        }

    }

    static class FunctionViewHolder extends RecyclerView.ViewHolder {

        /**
         * Keeps the row binding so onBindViewHolder can reach its views without lookups.
         */
        ItemChatFunctionBinding binding;

        FunctionViewHolder(ItemChatFunctionBinding view) {
            super(view.getRoot());
            binding = view;
        }
    }

    public interface ItemClick {
        /**
         * Gets the same code string that was in the list.
         */
        void onItemClick(String function);
    }
}
