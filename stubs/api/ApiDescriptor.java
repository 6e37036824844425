// Stand-in for the Play services Api descriptor.
package api;

import factories.ClientFactory;

import keys.ClientKey;

public final class ApiDescriptor {

    public final String name;
    public final ClientKey key;
    public final ClientFactory factory;

    public ApiDescriptor(String name, ClientKey key, ClientFactory factory, int kind) {
        this.name = name;
        this.key = key;
        this.factory = factory;
    }
}
