// Stand-in for a Firebase type (analytics is not rebuilt): a type only.
package p4;

public class c_2 {
}
