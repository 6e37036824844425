// Stand-in for the support library's menu host entry: the provider it holds.
package menuhost;

public final class MenuProviderEntry {

    public final MenuProvider provider;

    public MenuProviderEntry(MenuProvider provider) {
        this.provider = provider;
    }
}
