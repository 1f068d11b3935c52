/*
 * Draws letter section headers for a RecyclerView whose rows are sorted by initial, using a models
 * list that must line up index for index with the adapter's rows. getItemOffsets opens a
 * headerHeight gap above row 0 and above each row whose initial differs from the row before it;
 * onDraw paints a grey band with the initial into each such gap. onDrawOver paints a sticky header
 * for the first visible row's section over the list, pushed upward as the next section arrives.
 * All three share paint, textBounds and headerHeight, and the layout manager must be a
 * LinearLayoutManager.
 */
package cn.cymevik.kc.adapter.carpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import cn.cymevik.kc.model.ISortModel;

import java.util.List;

public class SortHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Band height in pixels, converted from 30dp in the constructor.
     */
    private int headerHeight;
    private List<ISortModel> models;
    private Paint paint;
    private Rect textBounds;
    /**
     * The colours and textSize are static, so each new instance overwrites textSize for all of
     * them.
     */
    private static int backgroundColor = Color.parseColor("#FFDFDFDF");
    private static int textColor = Color.parseColor("#FF000000");
    private static int textSize;

    public SortHeaderDecoration(Context context, List<ISortModel> models) {
        this.models = models;
        paint = new Paint();
        textBounds = new Rect();
        // At density 2.0 this gives 60px, and 16sp at font scale 1.0 gives 32px.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setAntiAlias(true); // 抗锯齿
    }

    /**
     * 绘制所有顶部显示信息
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Bands span the parent's width inside its horizontal padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = params.getViewLayoutPosition(); // 获取该view的position

            // A row with layout position -1 gets no band.
            if (position > -1) {
                if (position == 0) {
                    // 绘制顶部布局
                    drawHeader(c, left, right, view, params, position);
                } else {
                    // Uses the same test as getItemOffsets, so a band is drawn only where a gap
                    // was opened; a row with a null initial gets neither.
                    if (models.size() > position && models.get(position).getInitial() != null) {
                        // 当前的首字母
                        String currTag = models.get(position).getInitial();
                        // 之前的首字母
                        String preTag = models.get(position - 1).getInitial();
                        // 当不等于时，绘制该布局，也就是相当于每个不一样布局的顶部都显示他的首字母
                        if (!currTag.equals(preTag)) {
                            // 绘制该布局
                            drawHeader(c, left, right, view, params, position);
                        }
                    }
                }
            }
        }
    }

    /**
     * 绘制覆盖在Item上面的悬停头部
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The cast needs a LinearLayoutManager or a subclass; any other manager throws
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        if (firstVisibleItemPosition != -1) {
            // An item with a null initial gets no sticky header, as it gets no header in onDraw.
            if (models.size() > firstVisibleItemPosition && models.get(firstVisibleItemPosition).getInitial() != null) {
                // 当前的首字母
                String currentTag = models.get(firstVisibleItemPosition).getInitial();
                // The first visible row's view supplies the bottom edge for the push-up and its
                // left padding for the text.
                View currentView = parent.findViewHolderForLayoutPosition(firstVisibleItemPosition).itemView;
                boolean flag = false;
                // The push-up applies only when the next row starts a new section and the first
                // row's bottom, getHeight()+getTop(), is above headerHeight. E.g. headerHeight 60
                // and bottom 40 shift the canvas by -20, so the sticky band spans -20 to 40 and
                // meets the next row's band, which onDraw paints from 40 to 100.
                if ((firstVisibleItemPosition + 1) < models.size() && currentTag != null && !currentTag.equals(models.get(firstVisibleItemPosition + 1).getInitial()) && (currentView.getHeight() + currentView.getTop()) < headerHeight) {
                    // The save and the flag-guarded restore keep the shift from reaching later
                    // drawing on this canvas.
                    c.save();
                    flag = true;
                    // (currentView.getHeight()+currentView.getTop()) 当前第一个可见的item底部距离recyclerView头部的距离
                    // 向上平移，实现下一个头部把当前头部顶出去的效果
                    c.translate(0, (currentView.getHeight() + currentView.getTop()) - headerHeight);
                }
                paint.setColor(backgroundColor);
                c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight()
                        - parent.getPaddingRight(), parent.getPaddingTop() + headerHeight, paint);
                paint.setColor(textColor);
                paint.getTextBounds(currentTag, 0, currentTag.length(), textBounds);
                // Baseline is the band bottom less half the band plus half the text height, which
                // centres the text; e.g. band 60 and text height 24 give paddingTop + 42.
                c.drawText(currentTag, currentView.getPaddingLeft(),
                        parent.getPaddingTop() + headerHeight - (headerHeight / 2 - textBounds.height() / 2), paint);

                if (flag) {
                    c.restore();
                }
            }
        }
    }

    /**
     * 重绘每一个有不一样首字母的item顶部。
     */
    private void drawHeader(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        paint.setColor(backgroundColor);
        // getTop() 获取view头部距离RecyclerView头部的距离
        c.drawRect(left, child.getTop() - params.topMargin - headerHeight, right, child.getTop() - params.topMargin, paint);
        paint.setColor(textColor);
        // Row 0 reaches here without its initial being checked, so a null initial there gets the
        // band but no text.
        if (models.size() > position && models.get(position).getInitial() != null) {
            paint.getTextBounds(models.get(position).getInitial(), 0, models.get(position).getInitial()
                    .length(), textBounds);
            c.drawText(models.get(position).getInitial(), child.getPaddingLeft(), child
                            .getTop() - params.topMargin - (headerHeight / 2 - textBounds.height() / 2), paint);
        }
    }

    /**
     * 设定每一个view的偏移量
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = params.getViewLayoutPosition();
        // A row with position -1 keeps the rect as the super call left it.
        if (position > -1) {
            if (position == 0) {
                // 如果是第0个item，那么我们就给他设置一个偏移量
                outRect.set(0, headerHeight, 0, 0);
            } else {
                if (models.size() > position && models.get(position).getInitial() != null) {
                    String currTag = models.get(position).getInitial();
                    String preTag = models.get(position - 1).getInitial();
                    if (!currTag.equals(preTag)) {
                        // 与之前的首字母刚好不相同时，我们就给他设置一个偏移量
                        outRect.set(0, headerHeight, 0, 0);
                        return;
                    }
                }
                // Rows in the same section as the one before, rows with a null initial and rows
                // past the end of models get no gap.
                outRect.set(0, 0, 0, 0);
            }
        }
    }
}
