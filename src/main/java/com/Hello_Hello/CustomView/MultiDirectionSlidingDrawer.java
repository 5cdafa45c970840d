/*
 * The handle's leading coordinate along the sliding axis, mPos, drives everything. onLayout places
 * both children from it, and moveHandle shifts them in place during drags and animations. Only
 * when a move ends does setOpened commit mExpanded and request a layout that snaps mPos to openPos
 * or closedPos. Touches reach onTouchEvent only after onInterceptTouchEvent sees a down on the
 * handle. Animations run on a main-thread Handler, one step every 16 ms for 250 ms, and every
 * touch is swallowed while one runs. onFinishInflate must find both children before any measure or
 * layout.
 */
package com.Hello_Hello.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.BrabeVo.R;

/**
 * A sliding drawer that opens in any of four directions. Its two children are the handle and the
 * content (ids given by the handle and content attributes). Closed, the handle sits at the edge the
 * drawer opens from and the content is hidden; open, the content lies between that edge and the
 * handle. Tapping the handle toggles it; dragging the handle moves the content, and on release it
 * opens or closes, whichever end is nearer. bottomOffset moves the closed handle out past its edge,
 * topOffset keeps the open handle that far from the opposite edge.
 */
public class MultiDirectionSlidingDrawer extends ViewGroup {
	/**
	 * Values of the direction attribute; BTT is the default.
	 */
	private static final int ORIENTATION_TTB = 0;
	private static final int ORIENTATION_BTT = 1;
	private static final int ORIENTATION_LTR = 2;
	private static final int ORIENTATION_RTL = 3;
	private static final int ANIMATION_DURATION = 250;
	private static final int FRAME_DELAY = 16;

	public interface OnDrawerScrollListener {
		void onScrollStarted();
		void onScrollEnded();
	}

	private final int mHandleId;
	private final int mContentId;
	private View mHandle;
	private View mContent;
	private final boolean mVertical;
	// Opening moves the handle towards lower coordinates (bottomToTop, rightToLeft).
	private final boolean mInvert;
	private final int mBottomOffset;
	private final int mTopOffset;
	private final boolean mAllowSingleTap;
	private final boolean mAnimateOnClick;
	private final int mTouchSlop;

	/**
	 * The committed open state, changed only by setOpened.
	 */
	private boolean mExpanded;
	private int mPos;	// handle's leading coordinate along the sliding axis
	/**
	 * Set when a down lands on the handle and its gesture is being followed.
	 */
	private boolean mTracking;
	/**
	 * Set once the finger has moved past the touch slop, so the handle follows it.
	 */
	private boolean mDragging;
	/**
	 * Guards the listener so that each scroll reports exactly one start and one end.
	 */
	private boolean mScrolling;
	private boolean mAnimating;
	private int mDownCoord;
	private int mDragStartPos;
	private int mAnimFrom;
	private int mAnimTo;
	private boolean mAnimOpening;
	private long mAnimStart;
	private final Rect mFrame = new Rect();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnDrawerScrollListener mOnDrawerScrollListener;

	private final Runnable mAnimationStep = new Runnable() {
		public void run() {
			float t = Math.min(1f, (SystemClock.uptimeMillis() - mAnimStart) / (float) ANIMATION_DURATION);
			// Ease-out: at t 0.5 eased is 0.75, so a move from 0 to 400 is at 300.
			float eased = 1f - (1f - t) * (1f - t);
			moveHandle(mAnimFrom + Math.round((mAnimTo - mAnimFrom) * eased));
			// t is capped at 1, so the final step lands exactly on mAnimTo before finishing.
			if (t < 1f) {
				mHandler.postDelayed(this, FRAME_DELAY);
			} else {
				finishAnimation();
			}
		}
	};

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiDirectionSlidingDrawer, defStyle, 0);
		int direction = a.getInt(R.styleable.MultiDirectionSlidingDrawer_direction, ORIENTATION_BTT);
		// TTB and BTT slide vertically; BTT and RTL open towards lower coordinates.
		mVertical = direction == ORIENTATION_TTB || direction == ORIENTATION_BTT;
		mInvert = direction == ORIENTATION_BTT || direction == ORIENTATION_RTL;
		mBottomOffset = (int) a.getDimension(R.styleable.MultiDirectionSlidingDrawer_bottomOffset, 0);
		mTopOffset = (int) a.getDimension(R.styleable.MultiDirectionSlidingDrawer_topOffset, 0);
		mAllowSingleTap = a.getBoolean(R.styleable.MultiDirectionSlidingDrawer_allowSingleTap, true);
		mAnimateOnClick = a.getBoolean(R.styleable.MultiDirectionSlidingDrawer_animateOnClick, true);
		mHandleId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_handle, 0);
		mContentId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_content, 0);
		a.recycle();
		// Both ids are required and must differ, or the drawer cannot tell its two children apart.
		if (mHandleId == 0) throw new IllegalArgumentException("The handle attribute is required and must refer to a valid child.");
		if (mContentId == 0) throw new IllegalArgumentException("The content attribute is required and must refer to a valid child.");
		if (mHandleId == mContentId) throw new IllegalArgumentException("The content and handle attributes must refer to different children.");
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnDrawerScrollListener(OnDrawerScrollListener listener) {
		mOnDrawerScrollListener = listener;
	}

	public boolean isOpened() {
		return mExpanded;
	}

	public void animateClose() {
		// There is nothing to do when the drawer is already closed and not moving.
		if (!mExpanded && !mAnimating) return;
		// With no size yet, the positions mean nothing, so the state is set without animating.
		if (getWidth() == 0 || getHeight() == 0) {
			setOpened(false);
		} else {
			animateTo(false);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mHandle = findViewById(mHandleId);
		if (mHandle == null) throw new IllegalArgumentException("The handle attribute must refer to an existing child.");
		mContent = findViewById(mContentId);
		if (mContent == null) throw new IllegalArgumentException("The content attribute must refer to an existing child.");
		// The drawer starts closed, so the content stays hidden until it is opened or dragged.
		mContent.setVisibility(View.GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChild(mHandle, widthMeasureSpec, heightMeasureSpec);
		measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
		int width;
		int height;
		if (mVertical) {
			width = resolveSize(Math.max(mHandle.getMeasuredWidth(), mContent.getMeasuredWidth()), widthMeasureSpec);
			// The content gets whatever is left after the handle and topOffset; e.g. an exact
			// height of 800 with a 60 px handle and topOffset 40 measures the content at 700.
			height = resolveSize(mHandle.getMeasuredHeight() + mContent.getMeasuredHeight() + mTopOffset, heightMeasureSpec);
			mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(Math.max(0, height - mHandle.getMeasuredHeight() - mTopOffset), MeasureSpec.EXACTLY));
		} else {
			width = resolveSize(mHandle.getMeasuredWidth() + mContent.getMeasuredWidth() + mTopOffset, widthMeasureSpec);
			height = resolveSize(Math.max(mHandle.getMeasuredHeight(), mContent.getMeasuredHeight()), heightMeasureSpec);
			mContent.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mHandle.getMeasuredWidth() - mTopOffset), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// During a drag or an animation, a layout pass keeps the current position instead of
		// snapping to an end.
		if (!mDragging && !mAnimating) {
			mPos = mExpanded ? openPos() : closedPos();
		}
		int handleWidth = mHandle.getMeasuredWidth();
		int handleHeight = mHandle.getMeasuredHeight();
		int contentWidth = mContent.getMeasuredWidth();
		int contentHeight = mContent.getMeasuredHeight();
		if (mVertical) {
			int handleLeft = (r - l - handleWidth) / 2;
			// When opening goes towards lower coordinates, the content trails after the handle;
			// otherwise it sits before it.
			int contentTop = mInvert ? mPos + handleHeight : mPos - contentHeight;
			mHandle.layout(handleLeft, mPos, handleLeft + handleWidth, mPos + handleHeight);
			mContent.layout(0, contentTop, contentWidth, contentTop + contentHeight);
		} else {
			int handleTop = (b - t - handleHeight) / 2;
			int contentLeft = mInvert ? mPos + handleWidth : mPos - contentWidth;
			mHandle.layout(mPos, handleTop, mPos + handleWidth, handleTop + handleHeight);
			mContent.layout(contentLeft, 0, contentLeft + contentWidth, contentHeight);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// All touches are taken while animating, so none reach the children.
		if (mAnimating) return true;
		if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
		mHandle.getHitRect(mFrame);
		// Only a down inside the handle's bounds starts tracking; returning true sends the rest of
		// the gesture to onTouchEvent.
		if (!mFrame.contains((int) event.getX(), (int) event.getY())) return false;
		mTracking = true;
		mDragging = false;
		mDownCoord = coord(event);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mAnimating) return true;
		if (!mTracking) return super.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int delta = coord(event) - mDownCoord;
			// Movements within the slop still count as a tap.
			if (!mDragging && Math.abs(delta) > mTouchSlop) {
				mDragging = true;
				mDragStartPos = mPos;
				startScroll();
			}
			if (mDragging) {
				int open = openPos();
				int closed = closedPos();
				// Clamped between the two ends, whichever is smaller, because openPos is below
				// closedPos when mInvert is set.
				moveHandle(Math.max(Math.min(open, closed), Math.min(Math.max(open, closed), mDragStartPos + delta)));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTracking = false;
			if (mDragging) {
				// A released drag settles at the nearer end; an exact tie closes.
				animateTo(Math.abs(mPos - openPos()) < Math.abs(mPos - closedPos()));
				mDragging = false;
			} else if (event.getAction() == MotionEvent.ACTION_UP && mAllowSingleTap) {
				if (mAnimateOnClick) {
					animateTo(!mExpanded);
				} else {
					setOpened(!mExpanded);
				}
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mAnimating) {
			// The pending step is dropped and the drawer commits to its target, so the listener
			// still gets onScrollEnded.
			mHandler.removeCallbacks(mAnimationStep);
			finishAnimation();
		}
	}

	private int coord(MotionEvent event) {
		return (int) (mVertical ? event.getY() : event.getX());
	}

	private int handleSize() {
		return mVertical ? mHandle.getMeasuredHeight() : mHandle.getMeasuredWidth();
	}

	private int length() {
		return mVertical ? getHeight() : getWidth();
	}

	private int closedPos() {
		// E.g. bottom-to-top with a length of 800, a 60 px handle and bottomOffset 10 gives 750,
		// so the handle hangs 10 px past the edge; top-to-bottom gives -10.
		return mInvert ? length() - handleSize() + mBottomOffset : -mBottomOffset;
	}

	private int openPos() {
		// Bottom-to-top with topOffset 40 opens at 40; top-to-bottom with the same offset, a
		// length of 800 and a 60 px handle opens at 700.
		return mInvert ? mTopOffset : length() - handleSize() - mTopOffset;
	}

	// Moves the handle and the content together so the handle starts at pos.
	private void moveHandle(int pos) {
		// Offsetting avoids a layout pass on every frame; mPos is kept in step so that onLayout
		// and later deltas stay correct.
		int delta = pos - mPos;
		if (delta == 0) return;
		if (mVertical) {
			mHandle.offsetTopAndBottom(delta);
			mContent.offsetTopAndBottom(delta);
		} else {
			mHandle.offsetLeftAndRight(delta);
			mContent.offsetLeftAndRight(delta);
		}
		mPos = pos;
		invalidate();
	}

	private void animateTo(boolean open) {
		int target = open ? openPos() : closedPos();
		// Drops any step still queued, so only one animation chain runs.
		mHandler.removeCallbacks(mAnimationStep);
		startScroll();
		mAnimating = true;
		mAnimFrom = mPos;
		mAnimTo = target;
		// The target state is held here until finishAnimation commits it.
		mAnimOpening = open;
		mAnimStart = SystemClock.uptimeMillis();
		mHandler.post(mAnimationStep);
	}

	private void finishAnimation() {
		mAnimating = false;
		setOpened(mAnimOpening);
		endScroll();
	}

	private void setOpened(boolean opened) {
		mExpanded = opened;
		mContent.setVisibility(opened ? View.VISIBLE : View.GONE);
		// Now that no move is running, the layout snaps mPos to the exact end.
		requestLayout();
		invalidate();
	}

	private void startScroll() {
		// The content must be shown before it moves, even when the scroll was already started.
		mContent.setVisibility(View.VISIBLE);
		if (mScrolling) return;
		mScrolling = true;
		if (mOnDrawerScrollListener != null) mOnDrawerScrollListener.onScrollStarted();
	}

	private void endScroll() {
		if (!mScrolling) return;
		mScrolling = false;
		if (mOnDrawerScrollListener != null) mOnDrawerScrollListener.onScrollEnded();
	}
}
