// Stand-in for a widget position listener.
package widget;

public interface PositionListener {

    void onBlendChanged(int value);

    void onSizeChanged(int size, float fraction);

    void onSelected(int position);
}
