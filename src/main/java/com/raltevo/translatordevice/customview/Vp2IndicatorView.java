/*
 * Draws a row of filled dots, one per ViewPager2 page, with the current page's dot in the selected
 * color. init sets the colors, spacing and radius, and intPaint turns the colors into two paints.
 * setType runs both again, and type 1 changes the unselected color. onMeasure sizes the view to
 * fit the dots and onDraw places them left to right. attachToViewPager2 reads the page count and
 * position from the pager, and a page-change callback then updates the position.
 */
package com.raltevo.translatordevice.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.raltevo.translatordevice.R;

public class Vp2IndicatorView extends View {

    public static final int STYLE_CIRCLR_CIRCLE = 0;

    private Paint mUnSelectedPaint; //未选中时的画笔
    private Paint mSelectedPaint; //选中时的画笔
    private ColorStateList mColorUnSelected; // 未选中的颜色
    private ColorStateList mColorSelected;
    private RectF mIndicatorItemRectF; //指示器每个点的 RectF
    private int mIndicatorItemWidth; // 指示器总宽度 px
    private int mIndicatorItemHeight;//指示器总高度 x
    private int mIndicatorItemDistance;//指示器每个点的之间的间距 x
    private int mIndicatorStyle = STYLE_CIRCLR_CIRCLE; //指示器的样式 这里默认为 圆圈指示器
    private int circleCircleRadius = 0; // 对于 圆圈指示器，需要定义出 小圈的半径 px
    private int mIndicatorItemCount = 0; // 指示器个数
    private int mCurrentSeletedPosition = 0; //选中哪个
    private int type = 0;

    /**
     * Any type other than 1 uses white for unselected dots.
     */
    public void setType(int type) {
        this.type = type;
        init();
        intPaint();
    }

    public Vp2IndicatorView(Context context) {
        this(context, null);
    }

    public Vp2IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Vp2IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs from the constructor while type is still 0; setType runs it again for its type.
        init();
        intPaint();
        // The count is still 0 here, so the view starts GONE until attachToViewPager2 supplies at
        // least two pages.
        verifyItemCount();
    }

    private void init() {
        mColorSelected = getContext().getColorStateList(R.color.bg_38);
        if (type == 1) {
            mColorUnSelected = getContext().getColorStateList(R.color.bg_70);
        } else {
            mColorUnSelected = getContext().getColorStateList(R.color.white);
        }
        // Converted with the current display density, e.g. at density 2.0 the spacing is 44px and
        // the radius 6px.
        mIndicatorItemDistance = dip2px(22);
        mIndicatorStyle = STYLE_CIRCLR_CIRCLE;
        circleCircleRadius = dip2px(3);
    }

    private void intPaint() {
        // 未选中颜色
        mUnSelectedPaint = new Paint();
        mUnSelectedPaint.setStyle(Paint.Style.FILL);
        mUnSelectedPaint.setAntiAlias(true);
        // Falls back to gray for unselected dots and red for the selected dot when no color list
        // was loaded.
        mUnSelectedPaint.setColor(mColorUnSelected == null ? Color.GRAY : mColorUnSelected.getDefaultColor());
        // 选中颜色
        mSelectedPaint = new Paint();
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setColor(mColorSelected == null ? Color.RED : mColorSelected.getDefaultColor());

        mIndicatorItemRectF = new RectF();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The width spec's size is read but discarded; the width comes only from the count, radius
        // and spacing.
        MeasureSpec.getSize(widthMeasureSpec);

        // Example: 3 dots with radius 6px and spacing 44px give 3*12 + 2*44 = 124px.
        mIndicatorItemWidth = (mIndicatorItemCount * circleCircleRadius * 2) + ((mIndicatorItemCount - 1) * mIndicatorItemDistance);//指示器总宽度
        // The height is never smaller than one dot diameter, e.g. a spec height of 0 gives 12px.
        mIndicatorItemHeight = Math.max(height, circleCircleRadius * 2);//指示器总高度
        setMeasuredDimension(mIndicatorItemWidth, mIndicatorItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The division happens on ints before widening to float, so a height of 13 gives cy 6.0.
        float cy = mIndicatorItemHeight / 2;
        //遍历每个点是选中颜色还是未选中颜色
        for (int i = 0; i < mIndicatorItemCount; i++) {

            // With spacing 44 and radius 6, the dot centers are 6, 56 and 106.
            float cx = (mIndicatorItemDistance * i) + (circleCircleRadius * (i + 1));
            canvas.drawCircle(cx, cy, circleCircleRadius, i == mCurrentSeletedPosition ? mSelectedPaint : mUnSelectedPaint);
        }

    }


    /**
     * 与Viewpager2 关联
     */
    public void attachToViewPager2(final ViewPager2 vp2) {
        RecyclerView.Adapter pagerAdapter = vp2.getAdapter();
        if (pagerAdapter != null) {
            // The count is read only here; afterwards the callback updates only the selected
            // position.
            mIndicatorItemCount = pagerAdapter.getItemCount();
            mCurrentSeletedPosition = vp2.getCurrentItem();
            verifyItemCount();
        }

        vp2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (vp2 != null && pagerAdapter != null) {
                    // The pager's current item is read instead of the position argument.
                    // postInvalidate then schedules a redraw, even when the adapter was null at
                    // attach time.
                    mCurrentSeletedPosition = vp2.getCurrentItem();
                }
                postInvalidate();
            }
        });
    }


    /**
     * 校验指示器个数和当前选中位置是否合理
     */
    private void verifyItemCount() {

        // Clamps the position to the last dot, e.g. position 5 with 3 dots becomes 2; with 0 dots
        // it becomes -1 and no dot is drawn as selected.
        if (mCurrentSeletedPosition >= mIndicatorItemCount) {
            mCurrentSeletedPosition = mIndicatorItemCount - 1;
        }
        // With one page or none, the indicator is hidden.
        this.setVisibility(mIndicatorItemCount <= 1 ? View.GONE : VISIBLE);
    }

    /**
     * dip 转换成px
     */
    public int dip2px(float dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel, e.g. 3dp at density 1.5 gives 4.5 + 0.5 = 5px.
        return (int) (dpValue * scale + 0.5f);
    }

}
