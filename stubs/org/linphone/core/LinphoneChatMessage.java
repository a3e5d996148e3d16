// Stand-in for liblinphone's org.linphone.core.LinphoneChatMessage: named only in LinphoneCoreListener's callbacks.
package org.linphone.core;

public interface LinphoneChatMessage {
}
