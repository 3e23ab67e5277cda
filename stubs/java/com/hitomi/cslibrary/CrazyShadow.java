// Replacement of CrazyShadow for this build: the app only names the type, as a field of an entity
// that Gson reads, so the class has no members.
package com.hitomi.cslibrary;

public class CrazyShadow {
}
