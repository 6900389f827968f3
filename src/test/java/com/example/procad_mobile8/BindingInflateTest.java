/*
 * Builds each of the app's eight generated view bindings from one inflater in a Robolectric
 * application context and checks that each returns a root view. A missing or mistyped view makes
 * its inflate call fail, so one test covers every listed layout. Every inflated tree is discarded;
 * nothing is attached to an activity.
 */
package com.example.procad_mobile8;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import org.robolectric.RuntimeEnvironment;

import com.example.procad_mobile8.databinding.ActivityMainBinding;
import com.example.procad_mobile8.databinding.FragmentAutodispatchBinding;
import com.example.procad_mobile8.databinding.FragmentHomeBinding;
import com.example.procad_mobile8.databinding.FragmentOpenBoardListBinding;
import com.example.procad_mobile8.databinding.FragmentTiaStagingBinding;
import com.example.procad_mobile8.databinding.FragmentTiaStagingCountBinding;
import com.example.procad_mobile8.databinding.FragmentTripCloseScreen2Binding;
import com.example.procad_mobile8.databinding.FragmentTripMeterBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each binding's inflate finds every view of its layout with the right type, or throws. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    @Test
    public void eachBindingInflatesItsLayout() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The theme is set on the application context before the inflater is made, so views that
        // refer to theme attributes resolve them against AppTheme while they are inflated.
        context.setTheme(R.style.AppTheme);
        // One inflater serves all eight calls, and each inflate call builds a new, unattached
        // tree.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any throw stops the test at the first failing binding, so the later ones are not
        // reached.
        assertNotNull(ActivityMainBinding.inflate(inflater).getRoot());
        assertNotNull(FragmentAutodispatchBinding.inflate(inflater).getRoot());
        assertNotNull(FragmentHomeBinding.inflate(inflater).getRoot());
        assertNotNull(FragmentOpenBoardListBinding.inflate(inflater).getRoot());
        assertNotNull(FragmentTiaStagingBinding.inflate(inflater).getRoot());
        assertNotNull(FragmentTiaStagingCountBinding.inflate(inflater).getRoot());
        assertNotNull(FragmentTripCloseScreen2Binding.inflate(inflater).getRoot());
        assertNotNull(FragmentTripMeterBinding.inflate(inflater).getRoot());
    }
}
