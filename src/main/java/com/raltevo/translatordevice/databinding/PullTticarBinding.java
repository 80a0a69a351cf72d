/*
 * Holds the pull_tticar layout: a RelativeLayout root with a SmartRefreshLayout, a DeliveryHeader,
 * a ClassicsFooter, a RecyclerView and a TStatusView. bind checks all five children in a fixed
 * order. It either returns a binding whose fields are all non-null or throws a
 * NullPointerException naming the first id it could not find. Both inflate overloads end in bind,
 * so every instance made here has passed that check.
 */
package com.raltevo.translatordevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.customview.TStatusView;
import com.raltevo.translatordevice.home.helper.DeliveryHeader;

public final class PullTticarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ClassicsFooter classicsFooter;

    @NonNull
    public final DeliveryHeader deliverHeader;

    @NonNull
    public final RecyclerView recyItem;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TStatusView tStatusView;

    private PullTticarBinding(@NonNull RelativeLayout rootView,
            @NonNull ClassicsFooter classicsFooter, @NonNull DeliveryHeader deliverHeader,
            @NonNull RecyclerView recyItem, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull TStatusView tStatusView) {
        this.rootView = rootView;
        this.classicsFooter = classicsFooter;
        this.deliverHeader = deliverHeader;
        this.recyItem = recyItem;
        this.refreshLayout = refreshLayout;
        this.tStatusView = tStatusView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PullTticarBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflate(inflater, null, false), leaving the root detached and without
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PullTticarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; a non-null parent still supplies layout
        // params, and the addView below attaches only when asked, which requires parent to be
        // non-null.
        View root = inflater.inflate(R.layout.pull_tticar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PullTticarBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up at each step, so after a break it is exactly
        // the id that was missing.
        int id;
        missingId: {
            // Lookups run footer, header, RecyclerView, refresh layout, status view. If both the
            // footer and the status view were absent, the first break fires at classics_footer,
            // the message names only that id, and the later lookups never run.
            id = R.id.classics_footer;
            ClassicsFooter classicsFooter = ViewBindings.findChildViewById(rootView, id);
            if (classicsFooter == null) {
                break missingId;
            }

            id = R.id.deliver_header;
            DeliveryHeader deliverHeader = ViewBindings.findChildViewById(rootView, id);
            if (deliverHeader == null) {
                break missingId;
            }

            id = R.id.recy_item;
            RecyclerView recyItem = ViewBindings.findChildViewById(rootView, id);
            if (recyItem == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.t_status_view;
            TStatusView tStatusView = ViewBindings.findChildViewById(rootView, id);
            if (tStatusView == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here.
            return new PullTticarBinding((RelativeLayout) rootView, classicsFooter, deliverHeader,
                    recyItem, refreshLayout, tStatusView);
        }
        // getResourceName turns the int id into its full resource name for the message; it throws
        // Resources.NotFoundException instead if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
