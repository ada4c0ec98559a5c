package com.privivio.sitaware.framework.utility.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * A Delegate for PrintStream, which writes identical content to two different streams.
 */
public class TeePrintStream extends PrintStream {

	/**
	 * Receives everything written to this stream. It is flushed and closed together with this
	 * stream.
	 */
	private final PrintStream copyPrintStream;

	/**
	 * Construct a TeePrintStream object with an extra PrintStream.
	 * 
	 * @param out A method for outputting.
	 * @param copyPrintStream The PrintStream to copy to.
	 */
	public TeePrintStream(final OutputStream out, final PrintStream copyPrintStream) {
		super(out);
		this.copyPrintStream = copyPrintStream;
	}
	
	/**
	 * Construct a TeePrintStream object which will automatically flush.
	 * 
	 * @param out Output stream to write to.
	 * @param autoFlush a boolean setting whether to autoflush or not.
	 * @param copyPrintStream The PrintStream to copy to.
	 */
	public TeePrintStream(final OutputStream out, final boolean autoFlush, final PrintStream copyPrintStream) {
		// autoFlush applies to the primary stream only; the copy flushes according to its own
		// settings.
		super(out, autoFlush);
		this.copyPrintStream = copyPrintStream;
	}
	
	/**
	 * Construct a TeePrintStream object with specified parameters, and an extra PrintStream.
	 * 
	 * @param out Output stream to write to
	 * @param autoFlush a boolean setting whether to autoflush or not.
	 * @param encoding the specified encoding for the PrintStream.
	 * @param copyPrintStream The PrintStream to copy to.
	 * @throws UnsupportedEncodingException if encoding is not supported for the PrintStream
	 */
	public TeePrintStream(final OutputStream out, final boolean autoFlush, final String encoding, final PrintStream copyPrintStream) throws UnsupportedEncodingException {
		super(out, autoFlush, encoding);
		this.copyPrintStream = copyPrintStream;
	}
	
	/**
	 * Construct a TeePrintStream object for a given file, and an extra PrintStream.
	 * 
	 * @param fileName The name of the file.
	 * @param copyPrintStream The PrintStream to copy to.
	 * @throws FileNotFoundException if file is not found
	 */
	public TeePrintStream(final String fileName, final PrintStream copyPrintStream) throws FileNotFoundException {
		// The file constructors open the file for the primary stream only; the copy is used as
		// given.
		super(fileName);
		this.copyPrintStream = copyPrintStream;
	}
	
	/**
	 * Construct a TeePrintStream object for a given file, and an extra PrintStream.
	 * 
	 * @param fileName The name of the file.
	 * @param csn the encoding to be used
	 * @param copyPrintStream The PrintStream to copy to.
	 * @throws FileNotFoundException if file is not found.
	 * @throws UnsupportedEncodingException if the encoding is not supported for the PrintStream.
	 */
	public TeePrintStream(final String fileName, final String csn, final PrintStream copyPrintStream) throws FileNotFoundException, UnsupportedEncodingException {
		super(fileName, csn);
		this.copyPrintStream = copyPrintStream;
	}
	
	/**
	 * Construct a TeePrintStream object for a given file, and an extra PrintStream.
	 * 
	 * @param file The {@link File} object to write to
	 * @param copyPrintStream The PrintStream to copy to.
	 * @throws FileNotFoundException if source is not a file
	 */
	public TeePrintStream(final File file, final PrintStream copyPrintStream) throws FileNotFoundException {
		super(file);
		this.copyPrintStream = copyPrintStream;
	}
	
	/**
	 * Construct a TeePrintStream object for a given file, and an extra PrintStream.
	 * 
	 * @param file The {@link File} object to write to
	 * @param csn the encoding to be used
	 * @param copyPrintStream The PrintStream to copy to.
	 * @throws FileNotFoundException if the file is not found.
	 * @throws UnsupportedEncodingException if the encoding is not supported for the PrintStream.
	 */
	public TeePrintStream(final File file, final String csn, final PrintStream copyPrintStream) throws FileNotFoundException, UnsupportedEncodingException {
		super(file, csn);
		this.copyPrintStream = copyPrintStream;
	}

	/**
	 * The copy gets the bytes of write(int) and write(byte[], int, int), which every print, format
	 * and append of PrintStream ends in; each writes to the copy first and then to this stream, so
	 * if the copy throws, the primary write does not happen.
	 */
	@Override
	public void write(final byte[] b) throws IOException {
		super.write(b);
	}

	@Override
	public void write(final byte[] b, final int off, final int len) {
		copyPrintStream.write(b, off, len);
		super.write(b, off, len);
	}

	@Override
	public void flush() {
		copyPrintStream.flush();
		super.flush();
	}

	@Override
	public void close() {
		// The copy is closed too, so a shared stream passed as the copy, such as System.out, is
		// closed along with this one.
		copyPrintStream.close();
		super.close();
	}

	@Override
	public boolean checkError() {
		// checkError on the copy also flushes it, but its result is discarded; only this stream's
		// error state is returned.
		copyPrintStream.checkError();
		return super.checkError();
	}

	@Override
	protected void setError() {
		// setError and clearError only affect this stream, never the copy.
		super.setError();
	}

	@Override
	protected void clearError() {
		super.clearError();
	}

	@Override
	public void write(final int b) {
		copyPrintStream.write(b);
		super.write(b);
	}

	@Override
	public void print(final boolean b) {
		super.print(b);
	}

	@Override
	public void print(final char c) {
		super.print(c);
	}

	@Override
	public void print(final int i) {
		super.print(i);
	}

	@Override
	public void print(final long l) {
		super.print(l);
	}

	@Override
	public void print(final float f) {
		super.print(f);
	}

	@Override
	public void print(final double d) {
		super.print(d);
	}

	@Override
	public void print(final char[] s) {
		super.print(s);
	}

	@Override
	public void print(final String s) {
		super.print(s);
	}

	@Override
	public void print(final Object obj) {
		super.print(obj);
	}

	@Override
	public void println() {
		super.println();
	}

	@Override
	public void println(final boolean x) {
		super.println(x);
	}

	@Override
	public void println(final char x) {
		super.println(x);
	}

	@Override
	public void println(final int x) {
		super.println(x);
	}

	@Override
	public void println(final long x) {
		super.println(x);
	}

	@Override
	public void println(final float x) {
		super.println(x);
	}

	@Override
	public void println(final double x) {
		super.println(x);
	}

	@Override
	public void println(final char[] x) {
		super.println(x);
	}

	@Override
	public void println(final String x) {
		super.println(x);
	}

	@Override
	public void println(final Object x) {
		super.println(x);
	}

	@Override
	public PrintStream printf(final String format, final Object... args) {
		// This stream is returned for chaining.
		return super.printf(format, args);
	}

	@Override
	public PrintStream printf(final Locale l, final String format, final Object... args) {
		return super.printf(l, format, args);
	}

	@Override
	public PrintStream format(final String format, final Object... args) {
		return super.format(format, args);
	}

	@Override
	public PrintStream format(final Locale l, final String format, final Object... args) {
		return super.format(l, format, args);
	}

	@Override
	public PrintStream append(final CharSequence csq) {
		// Returns this stream, not the copy, so chained calls keep writing to both.
		return super.append(csq);
	}

	@Override
	public PrintStream append(final CharSequence csq, final int start, final int end) {
		return super.append(csq, start, end);
	}

	@Override
	public PrintStream append(final char c) {
		return super.append(c);
	}

}
