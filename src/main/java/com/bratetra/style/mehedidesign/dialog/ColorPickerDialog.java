/*
 * Lets the user adjust a colour with three sliders inside an AlertDialog. init must supply the
 * context and the starting colour before the dialog is created, because onCreateDialog inflates
 * with that context. The dialog sets the sliders from the colour, then runs showColor on every
 * slider change to keep color, the swatch and the hex text in step. OK only dismisses.
 */
package com.bratetra.style.mehedidesign.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bratetra.style.mehedidesign.R;

/**
 * Opens at a colour, shown as a swatch and its hex code; red, green and blue sliders change it.
 */
public class ColorPickerDialog extends DialogFragment implements SeekBar.OnSeekBarChangeListener {

    private Context context;
    private int color;
    private View swatch;
    private TextView hexCode;
    private SeekBar red;
    private SeekBar green;
    private SeekBar blue;

    public void init(Context context, int color) {
        this.context = context;
        this.color = color;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_color_picker, null);
        swatch = view.findViewById(R.id.swatch);
        hexCode = view.findViewById(R.id.hex_code);
        red = view.findViewById(R.id.red);
        green = view.findViewById(R.id.green);
        blue = view.findViewById(R.id.blue);
        red.setProgress(Color.red(color));
        green.setProgress(Color.green(color));
        blue.setProgress(Color.blue(color));
        // Listeners are attached after all three progresses are set. Otherwise setting red would
        // run showColor with green and blue still at 0, overwriting color before its green and
        // blue were read.
        red.setOnSeekBarChangeListener(this);
        green.setOnSeekBarChangeListener(this);
        blue.setOnSeekBarChangeListener(this);
        showColor();
        return new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton("OK", null)
                .create();
    }

    private void showColor() {
        // Color.rgb always sets alpha to 255, so any alpha in the starting colour is dropped.
        color = Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
        swatch.setBackgroundColor(color);
        // The mask drops the alpha byte and %06X zero-pads, so pure blue shows as #0000FF.
        hexCode.setText(String.format("#%06X", color & 0xFFFFFF));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        showColor();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
