// Stand-in for the barcode scanner's options-log contract.
package content;

import events.LogEvent;

public interface ContentContract {

    LogEvent buildConfig();
}
