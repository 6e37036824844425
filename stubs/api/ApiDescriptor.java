// Stand-in for the Play services Api descriptor.
package api;

import factories.ClientFactory;

import keys.ClientKey;

public final class ApiDescriptor {

    public ApiDescriptor(String name, ClientKey key, ClientFactory factory, int kind) {
    }
}
