/*
 * A five-star rating row that lays out five StartView children side by side and centred, each 20
 * dp square with 20 dp gaps between them, and turns touches into a score. onTouchEvent tests the
 * touch point against each child's bounds, widened by touchSlop on the top, bottom and right, and
 * passes the first matching index to refresh. refresh checks stars 0 to index and stores index +
 * 1, which getScore returns; the score stays 0 until a star is first hit.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.widget.startView.StartView;

public class CommentTakeStartView extends LinearLayout {
    int itemSize;
    int touchSlop;
    private int currentScore = 0;

    public CommentTakeStartView(Context context) {
        super(context);
        init();
    }

    public CommentTakeStartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentTakeStartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        // Because init is public, calling it again rebuilds five fresh unchecked stars instead of
        // appending more, but it leaves currentScore unchanged.
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        itemSize = DisplayUtil.dip2px(getContext(), 20);
        // The slop is half a star, e.g. at density 2 itemSize is 40 px and touchSlop is 20 px.
        touchSlop = itemSize/2;
        for (int i = 0; i < 5; i++) {
            StartView startView = new StartView(getContext());
            startView.setCheck(false);
            // Only stars after the first get the left margin, so the gaps sit between stars and
            // the first star is not shifted.
            if(i!=0) {
                LayoutParams params = new LayoutParams(itemSize, itemSize);
                params.setMargins(DisplayUtil.dip2px(getContext(), 20),0,0,0);
                startView.setLayoutParams(params);
            }else{
                startView.setLayoutParams(new LayoutParams(itemSize, itemSize));
            }
            addView(startView);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        if(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // The left edge is not widened, so a touch in the right half of a gap (slop 10 dp, gap
            // 20 dp) matches no star and the score stays as it was; stars are tested in index
            // order and the first hit wins.
            if (getChildAt(0).getBottom() + touchSlop > y && y > getChildAt(0).getTop() - touchSlop &&
                    getChildAt(0).getRight() + touchSlop > x && x > getChildAt(0).getLeft()) {
                refresh(0);
            } else if (getChildAt(1).getBottom() + touchSlop > y && y > getChildAt(1).getTop() - touchSlop &&
                    getChildAt(1).getRight() + touchSlop > x && x > getChildAt(1).getLeft()) {
                refresh(1);
        } else if (getChildAt(2).getBottom() + touchSlop > y && y > getChildAt(2).getTop() - touchSlop &&
                    getChildAt(2).getRight() + touchSlop > x && x > getChildAt(2).getLeft()) {
                refresh(2);
            } else if (getChildAt(3).getBottom() + touchSlop > y && y > getChildAt(3).getTop() - touchSlop &&
                    getChildAt(3).getRight() + touchSlop > x && x > getChildAt(3).getLeft()) {
                refresh(3);
            } else if (getChildAt(4).getBottom() + touchSlop > y && y > getChildAt(4).getTop() - touchSlop &&
                    getChildAt(4).getRight() + touchSlop > x && x > getChildAt(4).getLeft()) {
                refresh(4);
            }
        }
        // Returning true for every action claims the gesture so MOVE events keep arriving; UP and
        // CANCEL are consumed without changing the score.
        return true;

    }

    // Checks every star up to index; the score is the number of checked stars.
    private void refresh(int index){
        currentScore = index;
        for (int i = 0; i < 5; i++) {
            StartView view = (StartView) getChildAt(i);
            if(i<= index){
                view.setCheck(true);
                currentScore = index + 1;
            }else{
                view.setCheck(false);
            }
        }
    }

    /**
     * Returns 0 before any star is touched, otherwise 1 to 5.
     */
    public int getScore(){
        return currentScore;
    }
}
