// Stand-in for the sign-in service's GetCodeResponseDTO.
package com.jh.getcode;

public class GetCodeResponseDTO {
    private final String code;

    public GetCodeResponseDTO(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
