package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.brimeza.library.app.BaseApplication;

/**
 * @description : 屏幕相关工具类
 */
public class ScreenUtils {

	/**
	 * 将dp/dip单位转换成以像素为单位的尺寸
	 * @param dpUnit 视图尺寸以dp为单位
	 * @return 成功，则将视图的尺寸转换成像素并返回，否则返回0
	 */
	public static int dipToPx(float dpUnit) {
		//获取像素点密度
		float density = getDensity();
		// Guards against a zero density, which would otherwise return 0 anyway; this keeps the
		// documented failure value explicit.
		if (density == 0)
			return 0;
		//将dp/dip为单位的尺寸乘上像素点密度，四舍五入后转换成整型
		return (int) (dpUnit * density + 0.5f);
	}

	/**
	 * dp转px
	 * @param dp
	 * @return
	 */
	public static int dpToPx(int dp) {
		// The result is truncated rather than rounded, so it can differ by one pixel from dipToPx
		// for the same value.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, BaseApplication.getContext().getResources()
				.getDisplayMetrics());
	}

	/**
	 * sp转px（按字体缩放密度换算）
	 * @param sp sp值
	 * @return px值
	 */
	public static int spToPx(int sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, BaseApplication.getContext().getResources()
				.getDisplayMetrics());
	}

	/**
	 * 获取像素点密度，主要用于视图尺寸单位的转换
	 * @return 像素点密度
	 */
	public static float getDensity() {
		return BaseApplication.getContext().getResources().getDisplayMetrics().density;
	}

	/**
	 * 获取屏幕显示数值，主要是用来获取屏幕宽度和高度的像素
	 * @param context Activity对象的环境变量
	 * @return
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {
		// Uses the default display's metrics, which on newer Android versions can exclude system
		// bars.
		WindowManager wmManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wmManager.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics;
	}

	/**
	 * 获取float类型的数保留decimalNum位小数的格式表达字符串，
	 *       示例：ScreenUtils.getDecimalFormatPattern(2) 返回 "%.2f"
	 * @param decimalNum 保留小数的位数
	 * @return 格式表达字符串
	 */
	public static String getDecimalFormatPattern(int decimalNum)
	{
		return "%."+ decimalNum +"f";
	}

	/**
	 * 获取屏幕宽度的像素
	 * @param context Activity的环境变量对象
	 * @return
	 */
	public static int getScreenWidth(Context context)
	{
		return getDisplayMetrics(context).widthPixels;
	}


	/**
	 * 返回当前是否为竖屏
	 * @param mContext 上下文对象
	 * @return 是否为竖屏
	 */
	public static boolean isPortrait(Context mContext) {

		int orientation = mContext.getResources().getConfiguration().orientation;

		return orientation == Configuration.ORIENTATION_PORTRAIT;
	}


	/**
	 * 根据测量规格计算视图尺寸
	 * @param measureSpec 测量规格(MeasureSpec)，例如视图的宽或者高
	 * @param defaultSize 默认尺寸
	 * @return 返回视图的实际尺寸
	 */
	public static int measureSize(int measureSpec, int defaultSize) {
		int ret;
		// EXACTLY takes the given size; AT_MOST caps defaultSize at the limit; UNSPECIFIED uses
		// defaultSize.
		int mode = View.MeasureSpec.getMode(measureSpec);
		int size = View.MeasureSpec.getSize(measureSpec);
		if (mode == View.MeasureSpec.EXACTLY) {
			ret = size;
		} else if (mode == View.MeasureSpec.AT_MOST) {
			ret = Math.min(defaultSize, size);
		} else {
			ret = defaultSize;
		}
		return ret;
	}

	/**
	 * 获取文字的高度
	 */
	public static float getTextHeight(Paint paint) {
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// ascent is negative, so |ascent| - descent is the height above the baseline minus the
		// part below it, not the full ascent plus descent.
		return Math.abs(fontMetrics.ascent) - fontMetrics.descent;
	}
}
