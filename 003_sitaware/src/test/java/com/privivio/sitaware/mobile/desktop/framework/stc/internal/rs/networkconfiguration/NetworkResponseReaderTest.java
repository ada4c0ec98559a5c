package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.networkconfiguration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Data;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.ErrorResponse;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Mission;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Response;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.SuccessResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.junit.jupiter.api.Test;

/**
 * The network configuration proxy reads the STC's XML answers through this reader.
 */
class NetworkResponseReaderTest {

    private final NetworkResponseReader reader = new NetworkResponseReader();

    @Test
    void readsSuccessWithRecordsAndErrorByStatus() throws Exception {
        SuccessResponse success = new SuccessResponse();
        Data data = new Data();
        data.setToken("t1");
        data.setRecords(Collections.singletonList(new Mission("Alpha", true)));
        success.setData(data);
        ErrorResponse error = new ErrorResponse();
        error.setStatus(-1000);
        error.setData("no provider");

        SuccessResponse readSuccess = (SuccessResponse) read(success);
        ErrorResponse readError = (ErrorResponse) read(error);

        assertEquals("t1", readSuccess.getData().getToken());
        assertEquals("Alpha", ((Mission) readSuccess.getData().getRecords().get(0)).getDisplayName());
        assertEquals("no provider", readError.getData());
    }

    private Response read(Response response) throws JAXBException, IOException {
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        JAXBContext.newInstance(response.getClass()).createMarshaller().marshal(response, xml);
        return reader.readFrom(Response.class, Response.class, null, null, null, new ByteArrayInputStream(xml.toByteArray()));
    }
}
