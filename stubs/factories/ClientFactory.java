// Stand-in for the Play services Api client builder (building a client needs Play services: not rebuilt).
package factories;

public final class ClientFactory {

    public ClientFactory(int kind) {
    }
}
