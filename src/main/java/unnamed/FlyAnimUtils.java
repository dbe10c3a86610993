/*
 * Animates a copy of a source ImageView along a parabola toward a target view inside a
 * FrameLayout, then removes the copy. Both methods place the copy over the source by converting
 * window coordinates into the container's padded coordinate space. From the start-to-end offset
 * and the duration in seconds they derive a constant horizontal speed and a constant vertical
 * acceleration. A ValueAnimator whose PointF evaluator turns progress into translation offsets
 * then moves the copy. flyWithScale also shrinks or grows the copy toward the target's size and
 * forwards lifecycle events to an optional listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 抛物线飞入动画 工具类
 */
public class FlyAnimUtils {

    /**
     * 抛物线飞入动画
     *
     * @param sImageView 动画开始按钮
     * @param eImageView 动画结束按钮
     * @param mContext   上下文
     * @param mViewGroup 上下文面板
     * @param dura       动画执行时间(s)
     */
    public static void flyParabola(final ImageView sImageView, View eImageView, Context mContext, final FrameLayout mViewGroup, final float dura) {
        //1.创建移动控件layout
        final ImageView flyLayout = new ImageView(mContext);
        //2.定义移动控件入参
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(sImageView.getWidth(), sImageView.getHeight());
        //3.设置移动控件drawable
        flyLayout.setImageDrawable(sImageView.getDrawable());

        //位置数组
        int[] startLoc = new int[2];
        //容器位置
        mViewGroup.getLocationInWindow(startLoc);

        //获取开始按钮的位置、减去 viewGroup 坐标位置、得到移动控件的位置
        int[] startLocation = new int[2];
        // The margins are relative to the container's content area: the source's window position
        // minus the container's window position minus its padding. For example, a source at x=300
        // in a container at x=20 with 10 padding gives a leftMargin of 270.
        sImageView.getLocationInWindow(startLocation);
        lp.leftMargin = startLocation[0] - startLoc[0] - mViewGroup.getPaddingLeft();
        lp.topMargin = startLocation[1] - startLoc[1] - mViewGroup.getPaddingTop();
        //4.添加移动控件
        mViewGroup.addView(flyLayout, lp);


        //获取结束按钮的位置
        int[] endLocation = new int[2];
        eImageView.getLocationInWindow(endLocation);

        //距离
        //临时横向距离
        int tempXtoX = endLocation[0] - (startLocation[0]) + eImageView.getWidth() / 2 - sImageView.getWidth() / 2;
        // Vertical travel here compares top edges, not centres.
        int tempYtoY = endLocation[1] - (startLocation[1]);

        //横向速度
        final float xtoX = tempXtoX / dura;
        // The initial vertical speed is -xtoX when moving right and +xtoX when moving left, so it
        // always points upward with magnitude |xtoX|. yToY is therefore tempYtoY + |xtoX| * dura,
        // the drop the acceleration must add to cancel that rise.
        final float yToY = (float) (xtoX > 0
                ? (tempYtoY + xtoX * dura)
                : (tempYtoY - xtoX * dura));
        //纵向加速度
        final float accele = (yToY) / dura / dura * 2;


        final ValueAnimator valueAnimator = new ValueAnimator();
        // The animator takes milliseconds while dura is in seconds, hence the factor 1000; the
        // cast drops fractional milliseconds.
        valueAnimator.setDuration((long) (1000 * dura));
        // One placeholder PointF is enough because the evaluator ignores its start and end values
        // and computes the point from fraction alone.
        valueAnimator.setObjectValues(new PointF(0, 0));
        valueAnimator.setEvaluator(new TypeEvaluator<PointF>() {
            // 按匀变速运动计算动画运行时的坐标
            @Override
            public PointF evaluate(float fraction, PointF startValue,
                                   PointF endValue) {
                // fraction * dura acts as the elapsed time t. At fraction 1 the point equals the
                // full offset (tempXtoX, tempYtoY): with the numbers above, 1380 / 2 - 390 = 300.
                PointF pointF = new PointF();
                //横向匀速运动
                pointF.x = xtoX * fraction * dura;
                //纵向初速度方向取决于横向运动方向
                if (xtoX > 0) {
                    //y随时间为二次函数
                    pointF.y = accele * (fraction * dura) * (fraction * dura) / 2 - xtoX * fraction * dura;
                } else {
                    pointF.y = accele * (fraction * dura) * (fraction * dura) / 2 + xtoX * fraction * dura;
                }
                return pointF;
            }

        });
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                // The value is an offset from the copy's layout position, so it is applied as
                // translation and the layout margins stay fixed.
                PointF point = (PointF) valueAnimator.getAnimatedValue();
                Log.d("TAG---", "onAnimationUpdate() called with: valueAnimator = [" + point.toString() + "]");
                //实时改变，移动控件坐标
                //得到动画过程的x y坐标
                flyLayout.setTranslationX(point.x);
                flyLayout.setTranslationY(point.y);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removing the copy at the end leaves the container with the children it had
                // before.
                mViewGroup.removeView(flyLayout);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });


    }

    /**
     * 抛物线飞入并缩放的动画
     *
     * @param sImageView       动画开始按钮
     * @param eImageView       动画结束按钮
     * @param mContext         上下文
     * @param mViewGroup       上下文面板
     * @param dura             动画执行时间(s)
     * @param animatorListener 动画监听，可为空
     */
    public static void flyWithScale(final ImageView sImageView, View eImageView, Context mContext, final FrameLayout mViewGroup, final float dura, Animator.AnimatorListener animatorListener) {
        final int sWidth = sImageView.getWidth(), sHeight = sImageView.getHeight();
        final int eWidth = eImageView.getWidth(), eHeight = eImageView.getHeight();

        // A source with zero width or height, for example one not yet laid out, borrows the
        // target's size for the ratios below. The layout params still use the source's raw size.
        int startWidth = sWidth == 0 ? eWidth : sWidth, startHeight = sHeight == 0 ? eHeight : sHeight;

        //计算X,Y缩放比例
        final float dsWidth = eWidth * 1f / startWidth, dsHeight = eHeight * 1f / startHeight;

        Log.d("TAG---", "startWidth:" + startWidth + ";endWidth:" + eWidth + ";dsWidth:" + dsWidth);

        //1.创建移动控件layout
        final ImageView flyLayout = new ImageView(mContext);
        //2.定义移动控件入参
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(sImageView.getWidth(), sImageView.getHeight());
        //3.设置移动控件drawable
        flyLayout.setImageDrawable(sImageView.getDrawable());

        //位置数组
        int[] startLoc = new int[2];
        //容器位置
        mViewGroup.getLocationInWindow(startLoc);

        //获取开始按钮的位置、减去 viewGroup 坐标位置、得到移动控件的位置
        int[] startLocation = new int[2];
        sImageView.getLocationInWindow(startLocation);
        lp.leftMargin = startLocation[0] - startLoc[0] - mViewGroup.getPaddingLeft();
        lp.topMargin = startLocation[1] - startLoc[1] - mViewGroup.getPaddingTop();
        //4.添加移动控件
        mViewGroup.addView(flyLayout, lp);


        //获取结束按钮的位置
        int[] endLocation = new int[2];
        eImageView.getLocationInWindow(endLocation);

        //距离
        //临时横向距离
        int tempXtoX = endLocation[0] + eImageView.getWidth() / 2 - (startLocation[0] + sImageView.getWidth() / 2);
        //横向速度
        final float xtoX = tempXtoX / dura;
        //临时纵向距离
        int tempYtoY = endLocation[1] + eImageView.getHeight() / 2 - (startLocation[1] + sImageView.getHeight() / 2);
        //纵向初速度，大小同横向速度，方向同纵向距离
        final float ySpeed = tempYtoY < 0 ? -Math.abs(xtoX) : Math.abs(xtoX);
        // This is the vertical displacement the acceleration must supply beyond what the initial
        // speed covers. For example, tempYtoY -200 and xtoX 300 over 1 s give ySpeed -300 and yToY
        // 100, so accele is 200 and the end point is -300 + 100 = -200.
        final float yToY = tempYtoY - ySpeed * dura;
        //纵向加速度
        final float accele = (yToY) / (dura * dura) * 2;


        final ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration((long) (1000 * dura));
        valueAnimator.setObjectValues(new PointF(0, 0));
        valueAnimator.setEvaluator(new TypeEvaluator<PointF>() {
            // 按匀变速运动计算动画运行时的坐标
            @Override
            public PointF evaluate(float fraction, PointF startValue,
                                   PointF endValue) {
                PointF pointF = new PointF();
                //横向匀速运动
                pointF.x = xtoX * fraction * dura;
                //纵向匀加速运动
                pointF.y = ySpeed * (dura * fraction) + accele * ((dura * fraction) * (dura * fraction)) / 2;
                return pointF;
            }

        });

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                PointF point = (PointF) valueAnimator.getAnimatedValue();
                Log.d("TAG---", "onAnimationUpdate() called with: valueAnimator = [" + point.toString() + "]XtoX:" + tempXtoX + ";YtoY:" + tempYtoY);
                //实时改变，移动控件坐标
                //得到动画过程的x y坐标
                flyLayout.setTranslationX(point.x);
                flyLayout.setTranslationY(point.y);

                // The scale follows progress along each axis, not time. point.x / tempXtoX runs
                // from 0 to 1, so scaleX goes linearly from 1 to dsWidth; halfway with a dsWidth
                // of 0.333 it is about 0.667, and a zero distance keeps the scale at 1.
                float animX = 1f - ((float) tempXtoX == 0 ? 0 : point.x / tempXtoX) * (1f - dsWidth);

                // Because y follows a parabola, point.y / tempYtoY can pass 1 before the end, so
                // scaleY may briefly go beyond dsHeight before settling on it.
                float animY = 1f - ((float) tempYtoY == 0 ? 0 : point.y / tempYtoY) * (1f - dsHeight);

                Log.d("TAG---", "scaleX:" + animX + ";scaleY:" + animY + "::::\n" + dsWidth + "+(1-" + dsWidth + ")*(1)-" + point.x + "/" + tempXtoX);
                flyLayout.setScaleX(animX);
                flyLayout.setScaleY(animY);
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.d("TAG+++", "onAnimationStart() called with: animator = [" + animator + "]");
                // The caller's listener is optional, and each event is forwarded only when it is
                // non-null.
                if (animatorListener != null) {
                    animatorListener.onAnimationStart(animator);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Log.d("TAG+++", "onAnimationEnd() called with: animator = [" + animator + "]");
                // The copy is removed before the caller's onAnimationEnd runs, so the caller
                // already sees the container without it.
                mViewGroup.removeView(flyLayout);
                if (animatorListener != null) {
                    animatorListener.onAnimationEnd(animator);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Log.d("TAG+++", "onAnimationCancel() called with: animator = [" + animator + "]");
                if (animatorListener != null) {
                    animatorListener.onAnimationCancel(animator);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Log.d("TAG+++", "onAnimationRepeat() called with: animator = [" + animator + "]");
                if (animatorListener != null) {
                    animatorListener.onAnimationRepeat(animator);
                }

            }
        });
        // The animator starts only after both listeners are attached, so the caller also receives
        // onAnimationStart.
        valueAnimator.start();

    }


}
