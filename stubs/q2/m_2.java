// Stand-in for React Native's ReactNativeHost (minified): holds the Application; b() is the package list.
package q2;

import android.app.Application;

import java.util.ArrayList;

public abstract class m_2 {

    private final Application application;

    protected m_2(Application application) {
        this.application = application;
    }

    public final Application getApplication() {
        return application;
    }

    public abstract ArrayList b();
}
