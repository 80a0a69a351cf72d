/*
 * Plugs into a MarkwonAdapter as the entry for FencedCodeBlock nodes. createHolder inflates the
 * given layout, and bindHolder renders the block into its text view. When the layout has a tvCorp
 * view, that view gets a click listener that copies the raw code to the clipboard and shows a
 * toast.
 */
package com.raltevo.translatordevice.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltevo.translatordevice.R;

import org.commonmark.node.FencedCodeBlock;

import io.noties.markwon.Markwon;
import io.noties.markwon.recycler.MarkwonAdapter;

/**
 * MarkwonAdapter entry for fenced code blocks: the rendered code in textViewId of layoutRes, and a
 * copy button (R.id.tvCorp, when the layout has one) that copies the code.
 */
public class MarkwonHolder extends MarkwonAdapter.Entry<FencedCodeBlock, MarkwonHolder.Holder> {
    private final int layoutRes;
    private final int textViewId;

    /**
     * Instances are made through create.
     */
    private MarkwonHolder(int layoutRes, int textViewId) {
        this.layoutRes = layoutRes;
        this.textViewId = textViewId;
    }

    public static MarkwonHolder create(int layoutRes, int textViewId) {
        return new MarkwonHolder(layoutRes, textViewId);
    }

    @NonNull
    @Override
    public Holder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates without attaching, because the recycler adds the view to the parent itself.
        return new Holder(inflater.inflate(layoutRes, parent, false), textViewId);
    }

    @Override
    public void bindHolder(@NonNull Markwon markwon, @NonNull Holder holder, @NonNull FencedCodeBlock node) {
        // Renders only this code block node, not the whole document, into the holder's text view.
        markwon.setParsedMarkdown(holder.textView, markwon.render(node));
        if (holder.copyView != null) {
            // getLiteral is the code inside the fences, without the fence lines. The listener is
            // replaced on every bind, so a recycled holder copies the block it currently shows.
            final String code = node.getLiteral();
            holder.copyView.setOnClickListener(v -> {
                Context context = v.getContext();
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText("code", code));
                    ToastUtil.showShort(context, R.string.已复制);
                }
            });
        }
    }

    /**
     * The text view is required: requireView fails when textViewId is missing from the layout. The
     * copy view is optional: findView gives null when the layout has no tvCorp.
     */
    public static class Holder extends MarkwonAdapter.Holder {
        final TextView textView;
        final View copyView;

        Holder(@NonNull View itemView, int textViewId) {
            super(itemView);
            textView = requireView(textViewId);
            copyView = findView(R.id.tvCorp);
        }
    }
}
