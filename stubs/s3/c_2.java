// Stand-in for a Firebase type (analytics is not rebuilt): a type only.
package s3;

public class c_2 {
}
