// Stand-in for WebRTC's org.webrtc.VideoSink: where the native video session delivers frames (named only).
package org.webrtc;

public interface VideoSink {
}
