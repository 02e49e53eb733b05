package com.fennovel.hddparent.pages.device.bind;

import com.fennovel.hddparent.base.TitlePageActivity;

/**
 * The scan-to-add-device screen, opened once the camera permission is granted. Only the title is shown.
 */
public class ScanCodeAddDeviceActivity extends TitlePageActivity {
}
