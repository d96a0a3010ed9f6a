// Stands in for the track SDK's marker of objects whose @ElementName fields are event properties
// (com.oplus.nearx.visulization_assist, not served).
package com.oplus.nearx.visulization_assist;

public interface KvProperties {
}
