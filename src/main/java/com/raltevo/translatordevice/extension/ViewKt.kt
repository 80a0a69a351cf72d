/*
 * Extension helpers for Android views: toggling a SwipeRefreshLayout spinner, hiding empty
 * TextViews, inflating child layouts, loading images through Glide with placeholder and error
 * drawables, recoloring dialog buttons and throttling clicks. The Glide loaders use the
 * application context, so requests follow the application lifecycle rather than an activity's. The
 * throttled click listener keeps its last accepted time in the view's own tag, keyed by the view
 * id, so it needs no state elsewhere.
 */
package com.raltevo.translatordevice.extension

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bin.david.form.utils.DensityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.ViewTarget
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.utils.ToastUtil

// region SwipeRefreshLayout
inline fun SwipeRefreshLayout.begin() {
    isRefreshing = true
}

inline fun SwipeRefreshLayout.complete() {
    isRefreshing = false
}
// endregion

fun TextView.checkContent() {
    // A null text counts as length 0, so the view is hidden just as for an empty string.
    visibility = when (text?.length ?: 0) {
        0 -> View.GONE
        else -> View.VISIBLE
    }
}

/**
 * attachToRoot is false, so the view gets this group's layout params but the caller must add it
 * itself.
 */
fun ViewGroup.inflate(@LayoutRes layout: Int): View =
    LayoutInflater.from(context).inflate(layout, this, false)


fun ImageView.loadFromUrl(url: String): ViewTarget<ImageView, Drawable> =
    Glide.with(context.applicationContext)
        .load(url)
        .placeholder(R.drawable.image_placeholder)
        .error(R.drawable.image_bg)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
fun ImageView.loadHeadFromUrl(url: String): ViewTarget<ImageView, Drawable> =
    Glide.with(context.applicationContext)
        .load(url)
        .placeholder(R.drawable.head_me)
        .error(R.drawable.head_me)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
fun ImageView.loadHeadFromUrlCircular(url: String, radius: Float) {
    // RoundedCorners takes pixels, so the dp radius is converted first.
    val dp = DensityUtils.dp2px(ITourBudsApplication.getInstance(), radius)
    Glide.with(context.applicationContext)
        .load(url)
        .placeholder(R.drawable.image_placeholder)
        .error(R.drawable.image_bg)
        .transition(DrawableTransitionOptions.withCrossFade())
        .transform(RoundedCorners(dp))
        .into(this)
}
/**
 * Buttons exist only once the dialog is shown; before that getButton returns null.
 */
fun AlertDialog.setButtonColor(@ColorInt color: Int) {
    getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
    getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
}

private const val DEFAULT_INTERVAL = 800L

fun View.setSafeOnClickListenerWithTip(interval: Long = DEFAULT_INTERVAL, onSafeClick: (View) -> Unit) {
    setOnClickListener { view ->
        val cTime = System.currentTimeMillis()
        // A missing or non-Long tag counts as 0, so the first click passes.
        val lTime = getTag(id) as? Long ?: 0L
        // With the last accepted click at 1000 ms, one at 1700 is refused with a toast and leaves
        // the timestamp unchanged; one at 1900 passes.
        if (cTime - lTime > interval) {
            setTag(id, cTime)
            onSafeClick(view)
        }else{
            ToastUtil.showLong(context,context.getString(R.string.请不要频繁点击))
        }
    }
}
