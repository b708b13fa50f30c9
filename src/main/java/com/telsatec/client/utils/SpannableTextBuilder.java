/*
 * Builds styled TextView text from an ordered list of segments, each with its own dp text size,
 * colour resource and optional click handler. Static helpers add a single size span, convert dp to
 * pixels and place a compound drawable. The chainable add methods collect segments, which become
 * spans only when applyTo runs.
 */
package com.telsatec.client.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.telsatec.client.GlobalPhone;

import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("deprecation")
public class SpannableTextBuilder {
	/**
	 * updateDrawState has an empty body, so clickable text keeps the colour from its
	 * ForegroundColorSpan and is not underlined as the ClickableSpan default would make it.
	 */
	private static class LinkSpan extends ClickableSpan {
		private View.OnClickListener listener;

		public LinkSpan(View.OnClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void onClick(View widget) {
			if(listener != null) {
				listener.onClick(widget);
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
		}
	}

	private class Segment {
		public String text;
		public int size;
		public int colorRes;
		public View.OnClickListener clickListener;
	}

	private Context context;
	private List<Segment> segments = new LinkedList<Segment>();
	
	public SpannableTextBuilder(Context context) {
		this.context = context;
	}
	
	/**
	 * Null text is ignored without error; returning the builder allows chaining.
	 */
	public SpannableTextBuilder addText(String text, int size, int colorRes) {
		if(text != null) {
			Segment segment = new Segment();
			segment.text = text;
			segment.size = size;
			segment.colorRes = colorRes;
			segments.add(segment);
		}
		return this;
	}
	
	public SpannableTextBuilder addClickableText(String text, int size, int colorRes, View.OnClickListener listener) {
		if(text != null) {
			Segment segment = new Segment();
			segment.text = text;
			segment.size = size;
			segment.colorRes = colorRes;
			segment.clickListener = listener;
			segments.add(segment);
		}
		return this;
	}

	/**
	 * Joins all segment texts, then applies spans at a running offset: "Agree " (6 chars) followed
	 * by "Terms" (5) gives spans 0-6 and 6-11. LinkMovementMethod is required for ClickableSpan
	 * clicks to fire. Segments are kept, so calling this again re-renders all of them.
	 */
	public void applyTo(TextView textView) {
		StringBuilder builder = new StringBuilder();
		for (Segment segment : segments) {
			builder.append(segment.text);
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder(builder);
		int index = 0;
		for (Segment segment : segments) {
			if(segment.clickListener != null) {
				ssb.setSpan(new LinkSpan(segment.clickListener), index,
						index + segment.text.length(),
						Spanned.SPAN_POINT_POINT);
			}
			ssb.setSpan(
					new ForegroundColorSpan(ContextCompat.getColor(context, segment.colorRes)),
					index,
					index + segment.text.length(),
					Spanned.SPAN_POINT_POINT);
			ssb.setSpan(
					new AbsoluteSizeSpan(dpToPx(context, segment.size)),
					index,
					index + segment.text.length(),
					Spanned.SPAN_POINT_POINT);
			index += segment.text.length();
		}
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(ssb);
	}

	/**
	 * sizeRes is a dimension resource. getDimension returns pixels, which the cast truncates, and
	 * the span covers characters from start up to but not including end.
	 */
	public static void applyAbsoluteSize(Context context,TextView textview,String content, int start, int end, int sizeRes) {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
		spannableStringBuilder.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(sizeRes)),start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textview.setText(spannableStringBuilder);
	}

	public static int dpToPx(Context context,float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: density 1.5 and 15 dp give
		// 22.5 + 0.5 = 23 px.
		return (int)(context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	/**
	 * pos 0 to 3 puts the drawable on the left, top, right or bottom and clears the other three;
	 * any other value does nothing. setCompoundDrawables uses the drawable's existing bounds, so
	 * they are set first to its minimum size.
	 */
	public static void setDrawableAt(TextView tv, int pos, int drawableId) {
		Drawable d = ContextCompat.getDrawable(GlobalPhone.getInstance(),drawableId);
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		switch (pos) {
			case 0:
				tv.setCompoundDrawables(d, null, null, null);
				break;
			case 1:
				tv.setCompoundDrawables(null, d, null, null);
				break;
			case 2:
				tv.setCompoundDrawables(null, null, d, null);
				break;
			case 3:
				tv.setCompoundDrawables(null, null, null, d);
				break;
		}
	}
}
