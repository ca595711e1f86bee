// Stands in for the large-image library's RegionDecoderFactory (decoder), which is not in the
// registries: supplies the BitmapRegionDecoder that LargeImageView shows.
package decoder;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

public interface RegionDecoderFactory {
    BitmapRegionDecoder made() throws IOException;
}
