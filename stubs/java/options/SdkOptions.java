// Stands in for the ad SDK's start-up options (options.SdkOptions), which cannot be had: the
// project starts the SDK with the defaults, so there is nothing to set.
package options;

public class SdkOptions {
}
