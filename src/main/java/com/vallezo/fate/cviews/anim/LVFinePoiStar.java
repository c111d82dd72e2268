/*
 * Draws a five-pointed star in one continuous stroke, then a circle around it, with progress from
 * 0 to 1 choosing how much is shown. onMeasure sets the square size and the 1dp inset. onDraw
 * rebuilds the vertices from these on every frame, picks a phase from progress, and draws through
 * the edge helpers, which map vertex offsets to the screen by subtracting them from the centre.
 * progress and drawPath are plain fields that do not redraw by themselves, so a caller who changes
 * them must invalidate the view.
 */
package com.vallezo.fate.cviews.anim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class LVFinePoiStar extends LVBase {

	/**
	 * Left without an initializer because setupPaints() assigns both paints during the base
	 * constructor, before this class's field initializers run; an initializer here would overwrite
	 * them.
	 */
	public Paint fillPaint;
	public Paint strokePaint;

	public float viewSize = 0;
	public float radius = 0;
	/**
	 * The drawing indexes vertices 0 to 4, so fewer than 5 points would fail; 360 / pointCount is
	 * integer division, 72 for 5.
	 */
	public int pointCount = 5;//点数
	public List<Point> points = new ArrayList<Point>();

	/**
	 * 绘制路径
	 */
	public boolean drawPath = true;

	/**
	 * 需要绘制的圆弧
	 */
	public RectF arcRect = new RectF();

	/**
	 * 动画进度
	 */
	public float progress = 0.75f;

	public LVFinePoiStar(Context context) {
		super(context);
	}

	public LVFinePoiStar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LVFinePoiStar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void init() {
		setupPaints();
	}

	/**
	 * 绘制多边形的前 count 条边
	 *
	 * @param canvas
	 * @param count
	 */
	public final void drawSegments(Canvas canvas, int count) {
		// The edges go 0 to 2, 2 to 4, 4 to 1, 1 to 3, 3 to 0, tracing the star without lifting. A
		// count of n draws the first n edges, and any count outside 1 to 5 draws nothing.
		switch (count) {
			case 1:
				drawEdge0To2(canvas);
				break;
			case 2:
				drawEdge0To2(canvas);
				drawEdge2To4(canvas);
				break;
			case 3:
				drawEdge0To2(canvas);
				drawEdge2To4(canvas);
				drawEdge4To1(canvas);
				break;
			case 4:
				drawEdge0To2(canvas);
				drawEdge2To4(canvas);
				drawEdge4To1(canvas);
				drawEdge1To3(canvas);
				break;
			case 5:
				drawEdge0To2(canvas);
				drawEdge2To4(canvas);
				drawEdge4To1(canvas);
				drawEdge1To3(canvas);
				drawEdge3To0(canvas);
				break;
			default:
				break;
		}
	}

	/**
	 * 2->4
	 *
	 * @param canvas
	 */
	public final void drawEdge2To4(Canvas canvas) {
		// Centre minus offset mirrors both axes, so vertex 1 at 90 degrees lands straight above
		// the centre.
		canvas.drawLine(viewSize / 2 - Point.getX(points.get(2)), viewSize / 2 - Point.getY(points.get(2)),
				viewSize / 2 - Point.getX(points.get(4)), viewSize / 2 - Point.getY(points.get(4)), fillPaint);
	}

	/**
	 * 4->1
	 *
	 * @param canvas
	 */
	public final void drawEdge4To1(Canvas canvas) {
		canvas.drawLine(viewSize / 2 - Point.getX(points.get(4)), viewSize / 2 - Point.getY(points.get(4)),
				viewSize / 2 - Point.getX(points.get(1)), viewSize / 2 - Point.getY(points.get(1)), fillPaint);
	}

	/**
	 * 1->3
	 *
	 * @param canvas
	 */
	public final void drawEdge1To3(Canvas canvas) {
		canvas.drawLine(viewSize / 2 - Point.getX(points.get(1)), viewSize / 2 - Point.getY(points.get(1)),
				viewSize / 2 - Point.getX(points.get(3)), viewSize / 2 - Point.getY(points.get(3)), fillPaint);
	}

	/**
	 * 3->0
	 *
	 * @param canvas
	 */
	public final void drawEdge3To0(Canvas canvas) {
		canvas.drawLine(viewSize / 2 - Point.getX(points.get(3)), viewSize / 2 - Point.getY(points.get(3)),
				viewSize / 2 - Point.getX(points.get(0)), viewSize / 2 - Point.getY(points.get(0)), fillPaint);
	}

	/**
	 * 0->2
	 *
	 * @param canvas
	 */
	public final void drawEdge0To2(Canvas canvas) {
		canvas.drawLine(viewSize / 2 - Point.getX(points.get(0)), viewSize / 2 - Point.getY(points.get(0)),
				viewSize / 2 - Point.getX(points.get(2)), viewSize / 2 - Point.getY(points.get(2)), fillPaint);
	}

	/**
	 * 在起点和终点之间插入一个点
	 *
	 * @param start 已走的步数
	 * @param end   总步数
	 * @param p1    起点
	 * @param p2    终点
	 */
	public final Point interpolate(float start, float end, Point p1, Point p2) {
		// Moves from p1 towards p2 by the fraction start / end: 0.5 and 1 give the midpoint. end
		// must be nonzero.
		float x = (Point.getX(p1) - (Point.getX(p1) - Point.getX(p2)) / end * start);
		float y = (Point.getY(p1) - (Point.getY(p1) - Point.getY(p2)) / end * start);
		return new Point(x, y);
	}

	/**
	 * 绘制单个线段
	 *
	 * @param canvas
	 * @param start
	 * @param end
	 */
	public final void drawSegment(Canvas canvas, Point start, Point end) {
		canvas.drawLine(viewSize / 2 - Point.getX(start), viewSize / 2 - Point.getY(start),
				viewSize / 2 - Point.getX(end), viewSize / 2 - Point.getY(end), fillPaint);
	}

	/**
	 * 根据半径和偏移的角度求出圆周上的某个点
	 *
	 * @param radius 半径
	 * @param angle  偏移角度
	 * @return
	 */
	public final Point pointOnCircle(float radius, float angle) {
		float x = (float) (radius * Math.cos(angle * Math.PI / 180));
		float y = (float) (radius * Math.sin(angle * Math.PI / 180));
		return new Point(x, y);
	}

	/**
	 * 初始化画笔
	 */
	public final void setupPaints() {
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.WHITE);
		fillPaint.setStrokeWidth(dpToPx(1));

		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setStrokeWidth(dpToPx(1));
	}

	@Override
	@SuppressLint("NewApi")
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 设置渲染形式
		setLayerType(LAYER_TYPE_SOFTWARE, null);

		points.clear();
		// For five points the angles are 18, 90, 162, 234 and 306 degrees. On screen, vertex 1 is
		// the top tip, 0 and 2 are the upper left and right tips, and 4 and 3 are the lower left
		// and right.
		for (int i = 0; i < pointCount; i++) {
			Point p = pointOnCircle(viewSize / 2 - radius,
					90 - (360 / pointCount) + (360 / pointCount) * i);
			points.add(p);
		}
		// Each tenth of progress is one edge, and ra is the fraction of the current edge drawn:
		// progress 0.25 gives step 2.5 and ra 0.5, halfway along edge 4 to 1.
		float step = progress * 10;
		float ra = step - (int) step;
		// A whole step means the edge has just finished, so it is drawn in full rather than at
		// zero length; progress 0 keeps ra at 0.
		if (ra == 0 && step > 0) {
			ra = 1;
		}

		// When drawPath is false, only a 1dp dot at the moving point is drawn and the finished
		// edges are not shown.
		if (progress >= 0f && progress <= 0.1f) {
			// 画从0到2
			Point pp = interpolate(ra, 1, points.get(0), points.get(2));
			if (drawPath) {
				drawSegment(canvas, points.get(0), pp);
			} else {
				canvas.drawCircle(viewSize / 2 - Point.getX(pp), viewSize / 2 - Point.getY(pp), radius, fillPaint);
			}
		} else if (progress > 0.1f && progress <= 0.2f) {
			// 从2到4
			Point pp = interpolate(ra, 1, points.get(2), points.get(4));
			if (drawPath) {
				drawSegments(canvas,1);
				drawSegment(canvas, points.get(2), pp);
			} else {
				canvas.drawCircle(viewSize / 2 - Point.getX(pp), viewSize / 2 - Point.getY(pp), radius, fillPaint);
			}
		} else if (progress > 0.2f && progress <= 0.3f) {
			// 从4到1
			Point pp = interpolate(ra, 1, points.get(4), points.get(1));
			if (drawPath) {
				drawSegments(canvas, 2);
				drawSegment(canvas, points.get(4), pp);
			} else {
				canvas.drawCircle(viewSize / 2 - Point.getX(pp), viewSize / 2 - Point.getY(pp), radius, fillPaint);
			}
		} else if (progress > 0.3f && progress <= 0.4f) {
			// 从1到3
			Point pp = interpolate(ra, 1, points.get(1), points.get(3));
			if (drawPath) {
				drawSegments(canvas, 3);
				drawSegment(canvas, points.get(1), pp);
			} else {
				canvas.drawCircle(viewSize / 2 - Point.getX(pp), viewSize / 2 - Point.getY(pp), radius, fillPaint);
			}
		} else if (progress > 0.4f && progress <= 0.5f) {
			// 从3到0
			Point pp = interpolate(ra, 1, points.get(3), points.get(0));
			if (drawPath) {
				drawSegments(canvas, 4);
				drawSegment(canvas, points.get(3), pp);
			} else {
				canvas.drawCircle(viewSize / 2 - Point.getX(pp), viewSize / 2 - Point.getY(pp), radius, fillPaint);
			}
		} else if (progress > 0.5f && progress <= 0.75f) {
			// 五条边画完，绘制外圆弧
			drawSegments(canvas, 5);
			arcRect = new RectF(radius, radius, viewSize - radius, viewSize - radius);
			canvas.drawArc(arcRect,
					90 - (360 / pointCount) - 180, (this.progress - 0.5f) * 360 * 4, false, strokePaint);
		} else {
			// Reached above 0.75 and also for negative progress.
			strokePaint.setStrokeWidth(dpToPx(1.5f));
			fillPaint.setShadowLayer(1f, 1f, 1f, Color.WHITE);
			drawSegments(canvas, 5);
			arcRect = new RectF(radius, radius, viewSize - radius, viewSize - radius);
			canvas.drawArc(arcRect,
					90 - (360 / pointCount) - 180, 360f, false, strokePaint);
		}
		// Restores the 1dp width and a zero shadow radius, which clears the shadow, so the final
		// phase's paint changes do not carry into later frames.
		strokePaint.setStrokeWidth(dpToPx(1f));
		fillPaint.setShadowLayer(0f, 1f, 1f, Color.WHITE);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// viewSize is the shorter measured side, and drawing assumes a square of that size at the
		// top left; radius doubles as the inset and the dot size.
		if (getMeasuredWidth() > getMeasuredHeight()) {
			viewSize = getMeasuredHeight();
		} else {
			viewSize = getMeasuredWidth();
		}
		radius = dpToPx(1);
	}

	public void setCircleColor(int color) {
		strokePaint.setColor(color);
		postInvalidate();
	}

	/**
	 * Does not invalidate, so the change shows at the next redraw.
	 */
	public void setDrawPath(boolean drawPath) {
		this.drawPath = drawPath;
	}

	public void setViewColor(int color) {
		fillPaint.setColor(color);
		postInvalidate();
	}

	public static class Point {
		public float x, y;

		public static float getX(Point p) {
			return p.x;
		}

		public static float getY(Point p) {
			return p.y;
		}

		public Point(float x, float y) {
			this.x = x;
			this.y = y;
		}
	}
}
