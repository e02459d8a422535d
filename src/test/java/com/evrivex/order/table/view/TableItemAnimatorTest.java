package com.evrivex.order.table.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrivex.order.table.adapter.TableAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TableItemAnimatorTest {

    private int finished;
    private final TableItemAnimator animator = new TableItemAnimator() {
        @Override
        public void onAnimationFinished(RecyclerView.ViewHolder viewHolder) {
            finished++;
        }
    };
    private final TableAdapter.MyViewHolder row = new TableAdapter.MyViewHolder(new View(RuntimeEnvironment.getApplication()));

    /** A row changed again while its colour still fades: the first change ends there, the second fades on from where it stood. */
    @Test
    public void aSecondChangeDuringTheFadeTakesOverFromTheCurrentColour() {
        fadingFromWhiteTo(Color.RED);
        change(Color.BLUE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(1, finished);
        assertNotEquals(Color.BLUE, color());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Color.BLUE, color());
        assertEquals(2, finished);
    }

    /** RecyclerView ends a row's animation (as on recycling) while its colour fades: the row takes its new colour and is reported finished. */
    @Test
    public void endingTheRowsAnimationDuringTheFadeFinishesIt() {
        fadingFromWhiteTo(Color.RED);
        assertTrue(animator.isRunning());

        animator.endAnimation(row);
        assertEquals(Color.RED, color());
        assertEquals(1, finished);
        assertFalse(animator.isRunning());
    }

    /** The row's change from white, 150 ms into its fade. */
    private void fadingFromWhiteTo(int color) {
        // Frames come only as the clock moves on.
        ShadowChoreographer.setPaused(true);
        row.itemView.setBackgroundColor(Color.WHITE);
        change(color);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    private void change(int color) {
        RecyclerView.ItemAnimator.ItemHolderInfo pre = animator.recordPreLayoutInformation(new RecyclerView.State(), row, 0, new ArrayList<>());
        row.itemView.setBackgroundColor(color);
        animator.animateChange(row, row, pre, animator.recordPostLayoutInformation(new RecyclerView.State(), row));
    }

    private int color() {
        return ((ColorDrawable) row.itemView.getBackground()).getColor();
    }
}
