/*
 * Builds the application's list of n_2 package objects for m_2: the override of b creates eight
 * instances in a fixed order, then appends a ninth, j5.c_2(1).
 */
package app.nfc;

import com.fenlaria.MainApplication;
import com.horcrux.svg.SvgPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import q2.m_2;
import q2.n_2;

public final class DpayReactPackage extends m_2 {

    @Override
    public final ArrayList b() {
        List list = Arrays.asList(new n_2[]{new p3.a_2(), new m6.b_2(0), new m5.e_2(0), new m5.e_2(1), new m6.b_2(1), new m6.b_2(2), new SvgPackage(), new j5.c_2(0)});
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before the
        // extra element can be added.
        ArrayList packages = new ArrayList<n_2>(list);
        packages.add(new j5.c_2(1));
        return packages;
    }

    public DpayReactPackage(MainApplication mainApplication) {
        super(mainApplication);
    }
}
