// Stand-in for RongCloud IMKit's IEmoticonTab: one emoticon page of the input bar; the app only names
// the type, so it has no members.
package io.rong.imkit.emoticon;

public interface IEmoticonTab {
}
