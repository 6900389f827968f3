package com.example.procad_mobile8;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * A plain signature pad: finger strokes are drawn as black lines on a white bitmap the size of the
 * view. The driver and trip signature screens add one to their pad layout.
 */
public class SignaturePad extends View {

    private Bitmap signatureBitmap;
    private Canvas signatureCanvas;
    private final Path strokePath = new Path();
    private final Paint strokePaint = new Paint();
    private float lastX;
    private float lastY;
    private boolean empty = true;

    public SignaturePad(Context context) {
        super(context);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(5f);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * A new size starts a new, empty bitmap.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            signatureBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            signatureCanvas = new Canvas(signatureBitmap);
            signatureCanvas.drawColor(Color.WHITE);
            empty = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (signatureBitmap != null) {
            canvas.drawBitmap(signatureBitmap, 0, 0, null);
        }
        canvas.drawPath(strokePath, strokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                strokePath.reset();
                strokePath.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    strokePath.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                strokePath.lineTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                strokePath.lineTo(x, y);
                // A tap without movement still leaves a dot.
                if (x == lastX && y == lastY) {
                    strokePath.lineTo(x + 0.5f, y + 0.5f);
                }
                if (signatureCanvas != null) {
                    signatureCanvas.drawPath(strokePath, strokePaint);
                    empty = false;
                }
                strokePath.reset();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * Wipes the pad back to white.
     */
    public void clear() {
        strokePath.reset();
        if (signatureCanvas != null) {
            signatureCanvas.drawColor(Color.WHITE);
        }
        empty = true;
        invalidate();
    }

    /**
     * True until a stroke is finished on the pad, and again after clear().
     */
    public boolean isEmpty() {
        return empty;
    }

    /**
     * The signature drawn so far as a PNG in base64 (no line breaks), empty text before the pad
     * has a size.
     */
    public String getPng64() {
        if (signatureBitmap == null) {
            return "";
        }
        ByteArrayOutputStream pngStream = new ByteArrayOutputStream();
        signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, pngStream);
        return Base64.encodeToString(pngStream.toByteArray(), Base64.NO_WRAP);
    }
}
