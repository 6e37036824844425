// Stand-in for the Play services connection callbacks (no members are called).
package calls;

public interface ConnectionListener {
}
