// Stand-in for the Play services Api client key.
package keys;

public final class ClientKey {

    public ClientKey(int kind) {
    }
}
