// Stand-in for WaveformSeekBar's SeekBarOnProgressChanged (com.github.massoudss:waveformSeekBar 5.x, not served).
package com.masoudss.lib;

/** Receives each progress change of a {@link WaveformSeekBar}; {@code fromUser} is true for touches. */
public interface SeekBarOnProgressChanged {
  void onProgressChanged(WaveformSeekBar waveformSeekBar, float progress, boolean fromUser);
}
