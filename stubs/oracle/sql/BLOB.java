/*
 * Stand-in for the Oracle JDBC driver's oracle.sql.BLOB: the BLOB of a row locked with SELECT ... FOR UPDATE
 * (see oracle.jdbc.pool.OracleDataSource). What is written to getBinaryOutputStream() becomes the column's
 * value when the stream is closed; truncate(len) keeps its first len bytes. emptyBlob() is Oracle's built-in EMPTY_BLOB() (sql/esquema.sql declares it).
 */
package oracle.sql;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

/**
 * Writes happen only when the stream from getBinaryOutputStream() is closed: the whole buffer goes
 * through the stored UPDATE, with the new bytes bound first and the row's kept values after them;
 * reads go to the fetched value.
 */
public class BLOB implements Blob {

	private final Connection con;
	private final String update;
	private final List<Object> params;
	private final Blob value;
	private byte[] escrito;

	public BLOB(Connection con, String update, List<Object> params, Blob value) {
		this.con = con;
		this.update = update;
		this.params = params;
		this.value = value;
	}

	public static byte[] emptyBlob() {
		return new byte[0];
	}

	public OutputStream getBinaryOutputStream() {
		return new ByteArrayOutputStream() {
			public void close() throws IOException {
				try {
					escribir(toByteArray());
				} catch (SQLException e) {
					throw new IOException(e);
				}
			}
		};
	}

	private void escribir(byte[] bytes) throws SQLException {
		PreparedStatement ps = con.prepareStatement(update);
		try {
			ps.setBytes(1, bytes);
			for (int i = 0; i < params.size(); i++) {
				ps.setObject(i + 2, params.get(i));
			}
			ps.executeUpdate();
			escrito = bytes;
		} finally {
			ps.close();
		}
	}

	public long length() throws SQLException {
		return value == null ? 0 : value.length();
	}

	public byte[] getBytes(long pos, int length) throws SQLException {
		return value.getBytes(pos, length);
	}

	public InputStream getBinaryStream() throws SQLException {
		return value.getBinaryStream();
	}

	public InputStream getBinaryStream(long pos, long length) throws SQLException {
		return value.getBinaryStream(pos, length);
	}

	public long position(byte[] pattern, long start) throws SQLException {
		return value.position(pattern, start);
	}

	public long position(Blob pattern, long start) throws SQLException {
		return value.position(pattern, start);
	}

	/**
	 * Throws in this stub, unlike the Oracle driver, whose setBytes writes the bytes into the BLOB
	 * at pos.
	 */
	public int setBytes(long pos, byte[] bytes) throws SQLException {
		throw new SQLException("write through getBinaryOutputStream()");
	}

	public int setBytes(long pos, byte[] bytes, int offset, int len) throws SQLException {
		throw new SQLException("write through getBinaryOutputStream()");
	}

	public OutputStream setBinaryStream(long pos) throws SQLException {
		return getBinaryOutputStream();
	}

	public void truncate(long len) throws SQLException {
		escribir(Arrays.copyOf(escrito != null ? escrito : getBytes(1, (int) length()), (int) len));
	}

	public void free() throws SQLException {
		if (value != null) {
			value.free();
		}
	}
}
